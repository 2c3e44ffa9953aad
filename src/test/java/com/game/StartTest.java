/*
 * Launches the game and checks its start-up effects: the application class, the single sdkBackInit
 * call to Lua, a working bridge and a registered battery receiver.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.hlzj.ExampleApplication;

import java.util.Arrays;

import org.cocos2dx.lua.LuaSide;
import org.junit.Test;

/** Job 1, and the README's start command: the launched game tells Lua that the SDK is ready. */
public class StartTest extends GameTestBase {

    @Test
    public void startBindsTheBridgeAndTellsLuaTheSdkIsReady() {
        assertTrue(app instanceof ExampleApplication);
        // Launch must produce exactly one Lua call, the successful init report, and nothing else.
        assertEquals(Arrays.asList("sdkBackInit(1, )"), LuaSide.calls);
        assertEquals("com.game.hlzj", call("package_name"));
        // A receiver for ACTION_BATTERY_CHANGED must be registered during start-up, or battery
        // levels would never reach Lua.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));
    }
}
