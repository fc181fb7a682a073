/*
 * Folder name strings for the app's storage locations. Every entry but the legacy video one shares
 * a single value, and that one is a nested path under DCIM.
 */
package app.core;

/**
 * Names of the app's folders on storage.
 */
public class AppConstants {
    public static final String APP_FOLDER_NAME = "MusicVideoMaker";
    public static final String MUSIC_FOLDER_NAME = "MusicVideoMaker";
    public static final String VIDEO_FOLDER_NAME = "MusicVideoMaker";
    /**
     * The only entry containing a slash, so it names a nested path rather than a single folder
     * name.
     */
    public static final String LEGACY_VIDEO_FOLDER_NAME = "DCIM/MusicVideoMaker";
    public static final String IMAGE_FOLDER_NAME = "MusicVideoMaker";
    public static final String STORAGE_FOLDER_NAME = "MusicVideoMaker";
    public static final String OUTPUT_FOLDER_NAME = "MusicVideoMaker";
}
