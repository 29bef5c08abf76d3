package com.jalnono.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.akzm.apk.hzei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fhztcgtw_20220920apk";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  public static final String platformName = "fhztcgtw_ts_B2";
}
