package ua.com.minoto.freecookbook;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ua.com.minoto.freecookbook";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10001;
  public static final String VERSION_NAME = "3.10";
}
