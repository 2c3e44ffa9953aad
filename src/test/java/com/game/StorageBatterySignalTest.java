/*
 * Checks that storage, battery and signal figures from Android reach Lua through sdkCallFunc. Each
 * test feeds values into Robolectric's shadows and reads them back by name.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.SignalStrengthBuilder;

/** Jobs 10 and 11: storage space, battery level and signal strength. */
public class StorageBatterySignalTest extends GameTestBase {

    @Test
    public void freeAndTotalSpaceAreTheDataPartitionsBytes() {
        // 1000 blocks in all, 300 free and 200 available to apps. freeSpace must answer the
        // available count (200 blocks), not the free count, which is what getAvailableBytes gives.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        assertEquals(200 * ShadowStatFs.BLOCK_SIZE, sdk("freeSpace"));
        assertEquals(1000 * ShadowStatFs.BLOCK_SIZE, sdk("totalSpace"));
    }

    @Test
    public void batteryBroadcastLevelReachesLua() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        // Runs the queued broadcast on the main looper, so the registered receiver has recorded
        // level 42 before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(42, sdk("batteryLevel"));
    }

    @Test
    public void signalStrengthChangeReachesLua() {
        CellSignalStrength gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build();
        shadowOf(app.getSystemService(TelephonyManager.class))
                .setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(gsm)).build());
        ShadowLooper.idleMainLooper();
        assertEquals(20, sdk("signalStrength"));
    }
}
