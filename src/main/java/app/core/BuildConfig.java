package app.core;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.warkiz.widget";
  public static final String VERSION_NAME = "2.1.2";
  public static final int VERSION_CODE = 3;
  public static final String FLAVOR = "";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
