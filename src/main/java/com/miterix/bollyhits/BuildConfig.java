package com.miterix.bollyhits;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pixel.rhythm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rhythm";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.5";
  public static final String HOST = "http://videos.example/webservice/";
  public static final int APPID = 0;
  public static final String[] FEATURES = new String[] {"GCM", "GA", "MORE", "SHARE_APP_URL", "STATUS_VIDEOS"};
}
