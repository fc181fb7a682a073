// Stand-in for GalleryFinal's GalleryFinal (cn.finalteam:galleryfinal, not served), under the names the app calls:
// the open calls start the app's own gallery, com.soltara.gallery.GalleryActivity.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import com.soltara.gallery.GalleryActivity;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    /** init(CoreConfig). */
    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** openGalleryMuti. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The callback is never called, unlike the library; results come back only through the
        // activity's onActivityResult with requestCode.
        open(requestCode);
    }

    /** openGallerySingle. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode);
    }

    /** cleanCacheFile: the gallery keeps no cache of its own here. */
    public static void cleanCacheFile() {
    }

    /** Before init there is no activity to open the gallery from, as in the library. */
    private static void open(int requestCode) {
        if (coreConfig != null) {
            coreConfig.activity.startActivityForResult(new Intent(coreConfig.activity, GalleryActivity.class), requestCode);
        }
    }

    /** OnHanlderResultCallback. */
    public interface OnHanlderResultCallback {
    }
}
