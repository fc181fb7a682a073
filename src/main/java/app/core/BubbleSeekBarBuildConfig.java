/*
 * Build constants for a seek bar library: debug is off, release build type, no flavor, plus
 * package name and version.
 */
package app.core;

public final class BubbleSeekBarBuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.xw.repo.bubbleseekbar";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 37;
	public static final String VERSION_NAME = "3.20";
}
