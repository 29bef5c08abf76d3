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
        instance = this;
        Bundle settings = new Bundle();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                settings = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Constants.serverUrl = settings.getString("SERVER_URL");
        Constants.channel = settings.getString("CHANNEL");
        Constants.ossEndpoint = settings.getString("OSS_ENDPOINT");
        Constants.ossBucket = settings.getString("OSS_BUCKET");
        Constants.appId = settings.getString("APP_ID");
        Constants.appKey = settings.getString("APP_KEY");
        Constants.platform = BuildConfig.platformName;
        Constants.appVersion = BuildConfig.VERSION_NAME;
        Constants.version = String.valueOf(BuildConfig.VERSION_CODE);
    }
}
