/*
 * Shared setup for the Robolectric tests. Before each test it clears the recorded Lua calls and
 * launches the game's launcher activity as Android would. The helpers reach GameHelper with
 * default arguments in the unused slots. lastLua reads the most recent call recorded in
 * LuaSide.calls.
 */
package com.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.game.core.GameHelper;
import com.game.hlzj.MainActivity;

import java.util.List;

import org.cocos2dx.lua.LuaSide;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as Android does, from the manifest's launcher intent, and talks to it as Lua does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Application app;
    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        // LuaSide.calls is static and outlives each test. Clearing it first leaves only the calls
        // this launch and the test itself make, such as the start-up sdkBackInit.
        LuaSide.calls.clear();
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is looked up from the manifest's launcher intent rather than named,
        // so the test follows whatever the manifest declares. The cast below expects a
        // MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a real launch would.
        activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    protected static int sdk(String name, String args1, int args2, String args4) {
        // The float argument is always 0f here. Name and argument order match
        // GameHelper.sdkCallFunc.
        return GameHelper.sdkCallFunc(name, args1, args2, 0f, args4);
    }

    protected static int sdk(String name, String args1) {
        return sdk(name, args1, 0, "");
    }

    protected static int sdk(String name) {
        return sdk(name, "");
    }

    protected static String call(String name) {
        return GameHelper.callFunc(name, "", 0, 0f, "");
    }

    /** What Lua was told last. */
    protected static String lastLua() {
        List<String> calls = LuaSide.calls;
        // Null when Lua has been told nothing since launch.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}
