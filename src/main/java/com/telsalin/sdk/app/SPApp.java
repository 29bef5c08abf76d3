/*
 * Sets up the SDK when the process starts. It publishes itself as the shared Application, then
 * copies manifest meta-data and build values into Constants, where the login, pay and service code
 * reads them.
 */
package com.telsalin.sdk.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnono.game.BuildConfig;

import app.model.Constants;

/** The SDK's Application: reads the SDK's settings from the manifest meta-data when the app starts. */
public class SPApp extends Application {
    private static SPApp instance;

    public static SPApp getApplicationInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplicationInstance works from here on; before Application.onCreate it
        // returns null.
        instance = this;
        // An empty Bundle means a missing package or missing meta-data leaves every manifest
        // setting null instead of throwing.
        Bundle settings = new Bundle();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                settings = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Constants.serverUrl = setting(settings, "SERVER_URL");
        Constants.channel = setting(settings, "CHANNEL");
        Constants.appId = setting(settings, "APP_ID");
        Constants.appKey = setting(settings, "APP_KEY");
        Constants.sdkVersion = setting(settings, "SDK_VERSION");
        Constants.ossEndpoint = setting(settings, "OSS_ENDPOINT");
        Constants.ossBucket = setting(settings, "OSS_BUCKET");
        // The platform and the versions come from the build, not the manifest.
        Constants.platform = BuildConfig.platformName;
        Constants.appVersion = BuildConfig.VERSION_NAME;
        Constants.version = String.valueOf(BuildConfig.VERSION_CODE);
    }

    /** A meta-data value as text (aapt stores a number as a number), or null when missing. */
    private static String setting(Bundle settings, String name) {
        // Bundle.get returns whatever type was stored. A numeric value such as 12345 arrives as an
        // Integer, and String.valueOf turns it into "12345".
        Object value = settings.get(name);
        return value == null ? null : String.valueOf(value);
    }
}
