package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this build): a plain
 * Activity with the members GameActivity uses. The engine's Lua side is played by the start
 * example and the LuaEngine shadow of the test part.
 */
public class Cocos2dxActivity extends Activity {
    protected static final String TAG = "Cocos2dxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only Activity's onCreate; the engine's also loads its native library and builds its GL
        // view.
        super.onCreate(savedInstanceState);
    }
}
