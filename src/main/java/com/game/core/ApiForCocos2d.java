package com.game.core;

import com.telsalin.sdk.app.SPApp;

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

    /**
     * Needs SPApp.onCreate to have run, since before that the application instance is null. This
     * counts only bytes this app may use.
     */
    public long freeSpace() {
        return SPApp.getApplicationInstance().getFilesDir().getUsableSpace();
    }

    public long totalSpace() {
        return SPApp.getApplicationInstance().getFilesDir().getTotalSpace();
    }
}
