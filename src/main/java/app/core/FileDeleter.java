/*
 * Creates pending MediaStore rows on the primary external volume for video or audio files and
 * deletes plain files; each row takes its display name and MIME type from the file, and the
 * returned uri is where the caller writes the content.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * File and MediaStore helpers for saved media.
 */
public class FileDeleter {

    /** A pending MediaStore video row named after the file, in relativePath (e.g. DCIM/MusicVideoMaker). */
    public static Uri createVideoUri(Context context, File file, String relativePath, String mimeType) {
        // VOLUME_EXTERNAL_PRIMARY and RELATIVE_PATH are API 29 constants.
        return createPendingUri(context, MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), file, relativePath, mimeType);
    }

    /** A pending MediaStore audio row named after the file, in relativePath (e.g. Music/MusicVideoMaker). */
    public static Uri createAudioUri(Context context, File file, String relativePath, String mimeType) {
        return createPendingUri(context, MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), file, relativePath, mimeType);
    }

    public static boolean deleteFile(File file) {
        // Returns false when the file was not removed, for example when it does not exist.
        return file.delete();
    }

    /** MediaStore takes no wildcard type such as video/*: the file's own type (video/mp4) stands in for it. */
    private static Uri createPendingUri(Context context, Uri collection, File file, String relativePath, String mimeType) {
        // For example, "clip.mp4" gives "video/mp4", while an extension MimeTypeMap does not know
        // gives null, so the caller's mimeType is used.
        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MediaFileUtils.getExtension(file.getName()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, fileType != null ? fileType : mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // A pending row stays hidden from other apps until IS_PENDING is set back to 0, which the
        // caller must do after writing.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        // The resolver can return null instead of a uri when it refuses the row, so callers have
        // to check for it.
        return context.getContentResolver().insert(collection, values);
    }
}
