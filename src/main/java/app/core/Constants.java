/*
 * Holds static app values: the save folder path, computed once when the class loads, and the flare
 * picture list, which initFlareItems fills on first call.
 */
package app.core;

import android.os.Environment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** App-wide values. */
public class Constants {
    /** The app's default save folder on the primary storage, without a trailing slash. */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + AppConstants.APP_FOLDER_NAME;

    /** The flare groups' pictures, one per group in FlareGroupProvider's order (filled by initFlareItems). */
    public static final List<Integer> flareItems = new ArrayList<>();

    public static void initFlareItems() {
        // Only an empty list is filled, so repeated calls add no duplicates.
        if (flareItems.isEmpty()) {
            Collections.addAll(flareItems, R.drawable.flare_1, R.drawable.flare_2, R.drawable.flare_3);
        }
    }

    /** The overlay editor calls these before it opens; the overlays need no setup here. */
    public static void setup() {
    }

    public static void prepare() {
    }
}
