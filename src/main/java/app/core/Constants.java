package app.core;

import android.os.Environment;

import java.io.File;

/** App-wide values. */
public class Constants {
    /** The app's default save folder on the primary storage, without a trailing slash. */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "MusicVideoMaker";
}
