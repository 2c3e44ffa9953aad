/*
 * Stand-in for the Lua side of GameHelper.nativeCallLuaFunc, which the engine's native library
 * implements. A Robolectric shadow, named in robolectric.properties: it records each call in order
 * as "event(code, message)" and prints one line for it, so a run shows what Lua was told.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.game.core.GameHelper")
public class LuaSide {
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void nativeCallLuaFunc(String eventName, int code, String message) {
        String call = eventName + "(" + code + ", " + message + ")";
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("Lua <- " + call);
    }
}
