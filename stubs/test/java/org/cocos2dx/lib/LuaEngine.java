package org.cocos2dx.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Lua side of the Cocos2d-x engine: a Robolectric shadow of
 * GameHelper.nativeCallLuaFunc that records and prints each call the game's Lua would receive.
 */
@Implements(className = "com.game.core.GameHelper")
public class LuaEngine {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeCallLuaFunc(String name, int i, String s) {
        String call = name + "(" + i + ", \"" + s + "\")";
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("lua <- " + call);
    }

    /** The recorded calls, oldest first. */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
