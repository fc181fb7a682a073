// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package app.core;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
public class MediaUtils {
    public static void showAdIfAvailable(Activity a) {}
    public static String getImageFolder() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "PhotoEditor"; }
    public static String getDcimVideoFolder(Context c) { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "MV"; }
    public static String generateImageFileName() { return String.format("Image_%s", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date())); }
}
