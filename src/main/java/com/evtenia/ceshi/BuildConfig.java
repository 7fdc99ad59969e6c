package com.evtenia.ceshi;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evtenia.ceshi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.0";
  public static final String GAME_URL = "http://game.example:8002/index.js";
  public static final boolean LOG_ON = Boolean.parseBoolean("false");
}
