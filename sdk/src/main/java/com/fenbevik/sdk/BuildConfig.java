package com.fenbevik.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.fenbevik.sdk";

  public static final String BUILD_TYPE = "release";

  public static final String BASE_URL = "https://sdk-api.example/";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "0.1.2-react-native";
}
