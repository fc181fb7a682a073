package app.core;

/**
 * Build constants; being static final, their values are inlined into any code that reads them.
 */
public final class BuildInfo {

  /** The build type. */
  public static final String BUILD_TYPE = "release";
  /** Whether this is a debug build. */
  public static final boolean DEBUG = false;
  /** The package name of the build. */
  public static final String PACKAGE_NAME = "com.google.android.exoplayer2.core";
}
