/*
 * Lists storage roots and reports each root's total, available and used bytes through StatFs.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

/** Storage roots the app can save to, and their sizes. */
public class StorageUtils {

    /** The primary external storage first, then any other volume the app has a files folder on. */
    public static ArrayList<String> getStoragePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) continue;
            // .../Android/data/<package>/files -> the volume root
            String path = dir.getAbsolutePath();
            int cut = path.indexOf("/Android/data/");
            // For example, /storage/ABCD-1234/Android/data/pkg/files becomes /storage/ABCD-1234; a
            // path without that segment is kept whole.
            String root = cut > 0 ? path.substring(0, cut) : path;
            // Skips a root already listed, such as the primary volume added first, so each volume
            // appears once.
            if (!paths.contains(root)) paths.add(root);
        }
        return paths;
    }

    public static long getTotalSpace(String path) {
        StatFs statFs = new StatFs(path);
        // Block count times block size in long arithmetic: 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getUsedSpace(String path) {
        // Total minus available, with StatFs queried afresh by each of the two calls.
        return getTotalSpace(path) - getAvailableSpace(path);
    }

    public static long getAvailableSpace(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }
}
