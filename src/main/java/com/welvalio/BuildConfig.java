package com.welvalio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welvalio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "V1.0.0";
  public static final Boolean isDebug = false;
  public static final String IMAGE_URL = "http://api.delivery.example";
  public static final String API_HOST = "http://api.delivery.example/";
}
