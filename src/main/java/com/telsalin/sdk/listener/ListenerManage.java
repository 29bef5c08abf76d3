/*
 * Holds one login listener and one pay listener, shared across the process. The game sets them,
 * and the login and purchase screens fetch them to report results. Each set replaces the last, and
 * a getter returns null until its listener is set.
 */
package com.telsalin.sdk.listener;

/** Holds the game's login and pay listeners while the SDK's screens run. */
public class ListenerManage {
    private static ListenerManage instance;
    private ISDKLoginListener loginListener;
    private IPayListener payListener;

    public static ListenerManage getInstance() {
        if (instance == null) {
            instance = new ListenerManage();
        }
        return instance;
    }

    public void setILoginListener(ISDKLoginListener listener) {
        this.loginListener = listener;
    }

    public ISDKLoginListener getILoginListener() {
        return loginListener;
    }

    public void setIPayListener(IPayListener listener) {
        this.payListener = listener;
    }

    public IPayListener getIPayListener() {
        return payListener;
    }
}
