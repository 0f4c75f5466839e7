package com.mivadex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivadex";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0";
  public static final int VERSION_CODE = 60;
}
