/*
 * Robolectric tests that query GameHelper by name, as Lua does, and check the strings it answers.
 * They cover app and device info, the notch query and opening a URL in a view intent.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.game.core.GameHelper;

import org.junit.Test;

/** Jobs 8, 9 and 15: device and app info, the notch check and opening a URL. */
public class DeviceInfoTest extends GameTestBase {

    @Test
    public void callFuncAnswersDeviceAndAppInfo() {
        assertEquals("hlzj", call("app_name"));
        assertEquals("com.game.hlzj", call("package_name"));
        assertEquals("1.0", call("package_version"));
        assertEquals("android_" + Build.VERSION.RELEASE, call("system_version"));
        // The device name is expected as brand_device(model), built from the Build fields of the
        // simulated device.
        assertEquals(Build.BRAND + "_" + Build.DEVICE + "(" + Build.MODEL + ")", call("getDeviceName"));
        assertEquals("", call("channel"));
        assertEquals("", call("getBindPhone"));
    }

    @Test
    public void unknownNamesFallToGameActivityAndExceptionsGiveError() {
        assertEquals("", call("noSuchFunc"));
        // A null name must not escape as an exception: callFunc is expected to answer the string
        // "error".
        assertEquals("error", GameHelper.callFunc(null, "", 0, 0f, ""));
    }

    @Test
    public void notchCheckAnswersYesOnlyForANotchedScreen() {
        // Without the feature the answer is an empty string, not "no".
        assertEquals("", call("hasNotchInScreen"));
        // Declaring this system feature on the simulated package manager is what turns the answer
        // to "yes".
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("yes", call("hasNotchInScreen"));
    }

    @Test
    public void openUrlStartsAViewIntent() {
        sdk("openUrl", "https://example.com/news");
        // The URL is expected to open through the game activity as an ACTION_VIEW intent whose
        // data is exactly the given URI.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/news"), started.getData());
    }
}
