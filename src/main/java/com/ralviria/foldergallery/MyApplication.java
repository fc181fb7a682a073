/*
 * Keeps a static handle to the running Application, plus an app-wide output size and rating flag
 * that screens read and write directly.
 */
package com.ralviria.foldergallery;

/**
 * The app's Application: MyApplicationKT holds the ad wiring, this class the state the screens share.
 */
public class MyApplication extends MyApplicationKT {

    private static MyApplication instance;

    /** Output size of the music video; ImageSelectFragment picks it from the screen width. */
    public static int videoWidth = 720;
    public static int videoHeight = 406;

    /** Cleared when the user answers the "useful?" question with no (SaveImageFragment, SaveAudioFragment). */
    public static boolean rateEnabled = true;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything MyApplicationKT runs during its onCreate already
        // gets a non-null getInstance().
        instance = this;
        super.onCreate();
    }

    /** Forgets the per-slideshow state when a fresh photo selection is left. */
    public void clearData() {
        // Restores the same defaults the field initializers give; rateEnabled is left as it is.
        videoWidth = 720;
        videoHeight = 406;
    }

    @Override
    public void initAds() {
    }
}
