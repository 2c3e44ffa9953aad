/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), with only the
 * members this project calls. There is no engine library and no GL thread here: it loads nothing
 * and runs GL tasks on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    protected static final String TAG = "Cocos2dxActivity";

    /**
     * Only onLoadNativeLibraries runs here, unlike Cocos2d-x, whose onCreate also builds the GL
     * surface view and engine helpers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    protected void onLoadNativeLibraries() {
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
