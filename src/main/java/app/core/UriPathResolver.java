/*
 * Two independent helpers for turning a picked URI into a file path. One parses the URI's path
 * text; the other asks MediaStore for the data column.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** Maps a picked document or media URI to a file path. */
public class UriPathResolver {

    /**
     * The path part of a picked URI as a file path: "/document/primary:Movies/a.mp4" is the primary storage's
     * Movies/a.mp4, a path of an existing file is itself; anything else gives "".
     */
    public static String resolvePath(String uriPath) {
        if (uriPath == null) return "";
        // Everything after the first "primary:" is taken as relative to primary storage, whatever
        // comes before it.
        int primary = uriPath.indexOf("primary:");
        if (primary >= 0) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + uriPath.substring(primary + "primary:".length());
        }
        // Any other input counts only if it already names an existing regular file; a directory or
        // missing file gives "".
        return new File(uriPath).isFile() ? uriPath : "";
    }

    /** The file path MediaStore holds for a content URI (the path itself for a file URI), or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor. A null cursor and a URI with no MediaStore row
        // both end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
