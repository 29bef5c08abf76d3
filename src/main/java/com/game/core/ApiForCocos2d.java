package com.game.core;

import android.os.Environment;

/**
 * Device facts the engine asks for: the free and total bytes of the app's storage.
 */
public class ApiForCocos2d {
    private static ApiForCocos2d instance;

    public static ApiForCocos2d getInstance() {
        if (instance == null) {
            instance = new ApiForCocos2d();
        }
        return instance;
    }

    public long freeSpace() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    public long totalSpace() {
        return Environment.getDataDirectory().getTotalSpace();
    }
}
