package com.belvaro.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvaro.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "driver_pro";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "3.13.2";
  // Fields from build type: release
  public static final String H5PREFIX = "https://api.freight-app.example";
  public static final String JTB_ENVIRONMENT = "release";
  // Fields from product flavor: driver_pro
  public static final String FLAVOR_channel = "driver";
  public static final String FLAVOR_enveriment = "_pro";
  public static final int VERSION_TYPE_VALUE = 3;
  public static final String VERSION_TYPE = "pro";
  public static final String VERSION_TIME = "20240407-14:39";
  public static final boolean IS_SAVE_LOG = false;
}
