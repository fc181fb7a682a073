/*
 * Static helpers for an Android media-editing app. They resolve storage folders, read and write
 * MediaStore rows for video, audio and image files, copy bytes between files, raw resources and
 * content URIs, and format sizes, durations and timestamps. The folder helpers branch on the API
 * level. Above Android 10 they use app-specific or public directories, and at or below it they use
 * the shared storage root; many create the folder before returning its path. Most MediaStore
 * lookups and updates match rows on the _data path column, so a file must already be indexed under
 * the exact path string passed in. The class keeps no state of its own; it only reads the image
 * selection holder, preferences and the premium check.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.LongSparseArray;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;

import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.VideoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless utility class: every member is static, and each call builds its own cursor, resolver
 * and streams and releases them before returning.
 */
public class MediaUtils {
    /**
     * Wildcard MIME type used as the video case key in getMimeType and returned there for an
     * unmapped .mp4 path.
     */
    private static final String VIDEO_MIME_TYPE = "video/*";
    /**
     * Wildcard audio MIME type: the switch key in getMimeType, its fallback result for listed
     * audio extensions, and the MIME value written by insertAudioToMediaStore.
     */
    private static final String AUDIO_MIME_TYPE = "audio/*";
    /**
     * Image case key for getMimeType; that case adds no fallback, so an unmapped image path ends
     * as the unknown marker.
     */
    private static final String IMAGE_MIME_TYPE = "image/*";

    public static String getMusicFolder(Context context) {
        // Build.VERSION_CODES.Q is API 29, so this branch runs on API 30 and up and uses the
        // app-specific Music directory instead of the shared storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // mkdirs is attempted before the path is returned, so callers can create files in it
            // at once; its boolean result is not checked.
            File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The path string is rebuilt here rather than taken from f, but it has the same value,
            // so the returned path is the directory just ensured.
            return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME;

        } else {
            // At or below API 29 the folder is <storage root>/<app folder>/Music, which needs
            // legacy shared-storage access to write.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME + File.separator + "Music");
            if (!file.exists()) {
                file.mkdirs();
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME + File.separator + "Music";
        }

    }

    /**
     * Queries the video row with _ID newId, then writes newFile's absolute path into _data on rows
     * whose _data already equals that path. It returns whether update did not report -1, or false
     * when the update throws.
     */
    public static boolean updateVideoFilePath(Context context, long newId, File newFile){
        Uri uri;
        // From API 30 the external volume collection is requested by name; older levels use the
        // fixed EXTERNAL_CONTENT_URI constant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        else uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null,
                MediaStore.Video.Media._ID + " = ? ",
                new String[] {String.valueOf(newId)}, null);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());

        try {
           // The selection argument is the same absolute path that is written, so only rows
           // already indexed under newFile's path are touched.
           int updated = resolver.update(uri, contentValues, MediaStore.Video.Media.DATA + " = ?", new String[]{newFile.getAbsolutePath()});
           return updated != -1;
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor from the earlier query is closed in finally, so it is released on both
            // the success and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Moves a video row from oldPath to newPath in the external video table. It returns the number
     * of rows updated, or -1 when the update throws.
     */
    public static long updateVideoMediaPath(String oldPath,String fileName, Context context, String newPath) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ? ",
                new String[]{oldPath}, null);

        int updated = -1;
        ContentValues values = new ContentValues();
        // TITLE is written only below API 29; from Q onward only _data changes here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.TITLE, fileName);
        }
        values.put(MediaStore.Video.Media.DATA, newPath);
        File currentFile = new File(oldPath);

        try {
           // The match uses oldPath's absolute form, so a relative oldPath is resolved against the
           // process working directory before it is compared with _data.
           updated = resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{currentFile.getAbsolutePath()});
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed outside the try, after the update has run, whether or not the
        // update succeeded.
        if (cursor != null) {
            cursor.close();
        }
        return updated;
    }

    /**
     * Copies a raw resource into the private music folder under one fixed file name. It returns
     * true when that file already exists or the copy completes, and false on an I/O failure.
     */
    public static boolean copyDefaultMusicFromRaw(Context context, int fileId) {
        // getPrivateMusicFolder already creates the directory, so the mkdirs below only matters if
        // the folder was removed in between.
        String toLocation = MediaUtils.getPrivateMusicFolder(context);
        File defaultMusicFile;

        File privateStorageDirectory = new File(toLocation);
        if (!privateStorageDirectory.exists()) {
            privateStorageDirectory.mkdirs();
        }
        defaultMusicFile = new File(toLocation, "Default music1.mp3");

        // Any existing file with this name counts as done, whatever fileId produced it, so a later
        // call with another resource id never overwrites it.
        if (defaultMusicFile.exists()) {
            return true;
        }
        // try-with-resources closes both streams on every exit, including when the loop throws
        // part-way and leaves a partial file.
        try (InputStream inputStream = context.getResources().openRawResource(fileId);
             FileOutputStream fileOutputStream = new FileOutputStream(defaultMusicFile)) {
            byte[] buffer = new byte[1024];
            int count;
            // The copy uses 1 KB chunks and stops at the first read that returns 0 or -1 (end of
            // stream).
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            return true;

        } catch (FileNotFoundException e) {
            Logger.logErrorMessage("xxx created: exception notfound");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.logErrorMessage("xxx created: exception io");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes rows in the external Files collection whose _data equals path. It returns the count
     * from the resolver, or -1 when the call throws.
     */
    public static int deleteMediaFileByPath(Context context, String path) {
        try {
            Uri mediaUri = MediaStore.Files.getContentUri("external");
            ContentResolver resolver = context.getContentResolver();
            return resolver.delete(mediaUri, "_data=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * App-specific external Music directory plus the music folder constant, created if missing; it
     * needs no storage permission and is used on every API level.
     */
    public static String getPrivateMusicFolder(Context context) {
        String toLocation;

        // getExternalFilesDir is concatenated as a File, whose toString is its path.
        toLocation = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + AppConstants.MUSIC_FOLDER_NAME;
        File privateStorageDirectory = new File(toLocation);
        if (!privateStorageDirectory.exists()) {
            privateStorageDirectory.mkdirs();
        }
        return toLocation;
    }

    /**
     * Streams a local file into a content URI opened in "w" mode. It returns true after a full
     * copy and flush, and false when the output stream is null or any exception occurs.
     */
    public static boolean copyFileToUri(Context context, Uri uri, File file) {
        ContentResolver resolver = context.getContentResolver();
        // Both streams are declared in the resource list, so they are closed even when the method
        // returns early on a null output stream.
        try (OutputStream outputStream = resolver.openOutputStream(uri, "w");
             FileInputStream inputStream = new FileInputStream(file)) {
            // openOutputStream can return null; the method then reports failure instead of
            // writing.
            if (outputStream == null) {
                return false;
            }

            byte[] buffer = new byte[1024];
            int count;

            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists external videos as VideoModel objects in the order chosen by sortType. Rows with no
     * path, with a duration of 1000 ms or less, or with a rejected extension are dropped. With
     * isMP4Format only paths containing ".mp4" are kept; otherwise a fixed set of extensions is
     * excluded.
     */
    public static List<VideoModel> queryVideos(Context context, int sortType, boolean isMP4Format) {
        String sort;
        // sortType 0 is title ascending, 1 title descending, 2 modification date ascending, 3
        // modification date descending; any other value falls back to title ascending.
        switch (sortType) {
            case 0:
                sort = MediaStore.Video.Media.TITLE;
                break;
            case 1:
                sort = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sort = MediaStore.Video.Media.DATE_MODIFIED + " ASC";
                break;
            case 3:
                sort = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;
            default:
                sort = MediaStore.Video.Media.TITLE;
                break;
        }

        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        List<VideoModel> localVideos = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.RESOLUTION,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE
        };
        // With no selection, every external video row is read and all filtering happens in Java
        // below.
        String selection = null;
        String[] selectionArgs = null;
        Cursor cursor = context.getContentResolver().query(videoUri, projection, selection, selectionArgs, sort);
        if (cursor != null) {
            // The first moveToNext both checks for an empty result and positions on row one, and
            // the do-while then starts with that row, so the first row is neither skipped nor read
            // twice.
            if (cursor.moveToNext()) {
                // Column indexes are looked up once, before the loop, and reused for every row.
                int idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                int titleColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                int resolutionColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
                int dateModifiedColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                do {
                    // _ID is read as a String because VideoModel takes the id in that form.
                    String id = cursor.getString(idColumn);
                    long size = cursor.getLong(sizeColumn);
                    String path = cursor.getString(dataColumn);
                    String title = cursor.getString(titleColumn);
                    long duration = cursor.getLong(durationColumn);
                    String resolution = cursor.getString(resolutionColumn);
                    long dateModified = cursor.getLong(dateModifiedColumn);
                    if (path != null) {
                        // DATE_MODIFIED can be in seconds or milliseconds. Values shorter than 13
                        // digits are treated as seconds and scaled, so a 10-digit value such as
                        // 1234567890 becomes 1234567890000.
                        int digits = String.valueOf(dateModified).length();
                        if (digits < 13)
                            dateModified = dateModified * 1000;

                        // Null title and resolution become empty strings so that VideoModel and
                        // later string work never see null.
                        if (title == null) {
                            title = "";
                        }
                        if (resolution == null) {
                            resolution = "";
                        }

                        if (isMP4Format) {
                            // Durations are in milliseconds, so this keeps only clips longer than
                            // one second in both branches.
                            if (duration > 1000) {
                                try {
                                    // The check is a substring match on the whole path, not an
                                    // endsWith test on the extension.
                                    if (path.contains(".mp4")) {
                                        VideoModel videoModel = new VideoModel(id, title, duration, path, resolution, size, dateModified + "");
                                        localVideos.add(videoModel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (duration > 1000) {
                                try {
                                    // The non-MP4 branch rejects these seven containers by
                                    // substring and keeps every other video format.
                                    if (!path.contains(".mpg") && !path.contains(".webm") && !path.contains(".flv") && !path.contains(".mpeg") && !path.contains(".wmv") &&
                                            !path.contains(".mts") && !path.contains(".mkv")) {
                                        VideoModel videoModel = new VideoModel(id, title, duration, path, resolution, size, dateModified + "");
                                        localVideos.add(videoModel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        }

        // Closing happens after the loop, and also when the cursor was empty.
        if (cursor != null) {
            cursor.close();
        }
        return localVideos;
    }

    /**
     * App-specific DCIM/<app folder> from API 30, or <storage root>/<app folder> below it, created
     * before the path is returned; the frame and effect files are placed here.
     */
    public static String getVideoFolder(Context activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File f = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + AppConstants.APP_FOLDER_NAME);
            if (!f.exists()) {
                f.mkdirs();
            }
            return activity.getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + AppConstants.APP_FOLDER_NAME;
        } else {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME);
            if (!file.exists()) {
                file.mkdirs();
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.APP_FOLDER_NAME;
        }
    }

    /**
     * Same steps as updateVideoMediaPath, but on the external audio table; the Video column
     * constants used here resolve to the shared MediaColumns names, so they name the same audio
     * columns.
     */
    public static long updateAudioMediaPath(String oldPath,String fileName, Context context, String newPath) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ? ",
                new String[]{oldPath}, null);

        int updated = -1;
        ContentValues values = new ContentValues();
        // TITLE is written only below API 29, as in the video variant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.TITLE, fileName);
        }
        values.put(MediaStore.Video.Media.DATA, newPath);
        File currentFile = new File(oldPath);

        try {
            // Returns the number of audio rows whose _data matched oldPath's absolute form, or -1
            // when the update throws.
            updated = resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{currentFile.getAbsolutePath()});
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return updated;
    }

    /**
     * Image-table counterpart of the path update; it always writes TITLE and _data and reports
     * nothing back.
     */
    public static void updateImageMediaPath(String oldPath,String fileName, Context context, String newPath) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ? ",
                new String[]{oldPath}, null);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DATA, newPath);
        File currentFile = new File(oldPath);

        try {
            // Any exception from the update is discarded with no log and no result, so callers
            // cannot tell whether a row changed.
            resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{currentFile.getAbsolutePath()});
        }catch (Exception e) {
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns a path only and creates no directory: public DCIM plus the video folder constant
     * from API 30, or the storage root plus the legacy folder constant below it.
     */
    public static String getDcimVideoFolder(Context context) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + AppConstants.VIDEO_FOLDER_NAME;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.LEGACY_VIDEO_FOLDER_NAME;
        }
    }

    /**
     * Finds the video indexed under filePath and returns its content URI with the row id appended,
     * or null when no row matches.
     */
    public static Uri getVideoUriByPath(Context context, String filePath) {

        Uri videoUri;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }else{
            videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA
        };

        // The match is exact string equality on _data, so a path that differs only in case or
        // separators finds nothing.
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};
        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";

        // try-with-resources closes the cursor, including on the early return from inside the
        // loop.
        try (Cursor cursor = context.getContentResolver().query(videoUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {

            // getColumnIndexOrThrow is safe here because both columns are in the projection above.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            // Only the first row in DISPLAY_NAME order is used; the loop returns on its first
            // pass.
            while (cursor.moveToNext()) {

                long id = cursor.getLong(idColumn);
                String path = cursor.getString(dataColumn);

                Uri contentUri;
                // From API 30 the result is built on the "external_primary" volume URI, although
                // the query above used the external volume collection.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                    contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external_primary"), id);
                }else{
                    contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                }
                return contentUri;
            }
        }
        return null;
    }

    /**
     * Human-readable size. useSI picks base 1000 with k, M, G… and base 1024 with Ki, Mi, Gi….
     * Sizes below one unit print as whole bytes. For 1536 bytes, base 1024 gives exp 1 and "1.5
     * KiB", while base 1000 gives "1.5 kB".
     */
    public static String formatFileSize(long size, boolean useSI) {
        int unit = useSI ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        // The exponent is the floor of log base unit of size, so it picks the largest unit that
        // keeps the shown value at or above 1. The six prefix letters cover values up to a long's
        // maximum.
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (useSI ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (useSI ? "" : "i");
        // String.format without a Locale uses the device locale, so the decimal separator can be a
        // comma.
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Deletes, from disk, each currently selected image whose path starts with the video folder
     * path. Images stored elsewhere are left alone, and the selection list itself is not changed.
     */
    public static void deleteVideoFilesInFolder(Context context) {
        // getVideoFolder creates the folder if needed, so this prefix is always a real directory
        // path.
        String videoFolder = MediaUtils.getVideoFolder(context);
        for (ImageItem image : ImageSelectionHolder.getInstance().getImages()) {
            if (image.path.startsWith(videoFolder)) {
                File file = new File(image.path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Public DCIM/<fixed folder> from API 30 or <storage root>/<fixed folder> below it, created
     * before the path is returned.
     */
    public static String getMusicVideoMakerFolder() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM) + File.separator + "MusicVideoMaker");
            if (!file.exists()) {
                file.mkdirs();
            }

            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "MusicVideoMaker";
        } else {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MusicVideoMaker");
            if (!file.exists()) {
                file.mkdirs();
            }

            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MusicVideoMaker";
        }

    }

    /**
     * Returns the videos whose title contains the query as a substring. Both sides are lowercased
     * and passed through the same MediaFileUtils.removeAccents step, and the input order is kept.
     */
    public static List<VideoModel> filterVideosByName(List<VideoModel> videos, String query) {
        // The query is normalized once here rather than on every pass of the loop.
        String lowerCaseQuery = MediaFileUtils.removeAccents(query.toLowerCase());

        List<VideoModel> filteredList = new ArrayList<>();
        for (VideoModel video : videos) {
            // toLowerCase uses the default locale, so case folding can differ between device
            // languages.
            if (MediaFileUtils.removeAccents(video.getTitle().toLowerCase()).contains(lowerCaseQuery)) {
                filteredList.add(video);
            }
        }
        return filteredList;
    }

    /**
     * Resolves a MIME type for filePath from its extension through MimeTypeMap. When the map has
     * no entry, type selects a wildcard fallback for known video or audio extensions. A null path
     * gives the unknown marker at once.
     */
    public static String getMimeType(String filePath, String type) {

        String mimeType;
        // Marker returned when no MIME type can be found; callers such as queryAudioFiles reject
        // it because it does not start with "audio/".
        String unknownType = "<unknow_mime_type>";

        if (filePath == null) return unknownType;

        // getFileExtensionFromUrl reads the extension from the final URL segment, so the argument
        // is treated as a URL-like path.
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);

        // A mapped extension returns at once, and type is never consulted for it.
        if(ext != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if(mimeType != null) return mimeType;
        } else {
            mimeType = unknownType;
        }

        // Reached only when MimeTypeMap had no entry for the extension. For a known video or audio
        // extension the wildcard type is returned instead. Otherwise mimeType is null here (extension
        // found but unmapped) and falls through to the marker. A null type throws here because a
        // String switch needs a non-null value.
        switch(type) {

            // For video, only a path ending in .mp4, in any case, gets the wildcard type.
            case VIDEO_MIME_TYPE: {
                String lowerPath = filePath.toLowerCase();
                if(lowerPath.endsWith(".mp4")) return VIDEO_MIME_TYPE;

                break;
            }
            case AUDIO_MIME_TYPE: {
                String lowerPath = filePath.toLowerCase();
                // The listed audio extensions are compared in lowercase, so ".MP3" matches as
                // well.
                if(lowerPath.endsWith(".mp3") ||
                        lowerPath.endsWith(".flac") ||
                        lowerPath.endsWith(".wav") ||
                        lowerPath.endsWith(".aac") ||
                        lowerPath.endsWith(".m4a") ||
                        lowerPath.endsWith(".wma") ||
                        lowerPath.endsWith(".arm") ){

                    return AUDIO_MIME_TYPE;
                }

                break;
            }
            case IMAGE_MIME_TYPE: {
                break;
            }
        }

        // After a fallthrough, mimeType is non-null only when it was set to the marker; a null
        // from the map also ends as the marker.
        if (mimeType != null) {
            return mimeType;
        }
        return unknownType;
    }

    /**
     * Records a video file in the external video table and returns its content URI. An existing
     * row with the same _data is updated in place; otherwise a new row is inserted and a scan
     * broadcast is sent. It returns null when the file does not exist.
     */
    public static Uri insertVideoToMediaStore(Context context, String videoPath, String videoName, String resolution, long duration) {
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.SIZE, videoFile.length());
            values.put(MediaStore.Video.Media.TITLE, videoName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
            values.put(MediaStore.Video.Media.DATA, videoPath);
            // A duration of 0 means "unknown", and the value is then read from the file through
            // MediaFileUtils.getVideoDuration.
            values.put(MediaStore.Video.Media.DURATION, duration == 0 ? MediaFileUtils.getVideoDuration(videoPath) : duration);
            values.put(MediaStore.Video.Media.RESOLUTION, resolution);
            // DATE_ADDED and DATE_MODIFIED are stored in seconds, while DATE_TAKEN is stored in
            // milliseconds.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{videoPath}, null);
            // An existing row is found by exact _data match; its id is reused for the update and
            // for the returned URI.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                long existingVideoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // Updating by id with a null selection touches only that one row.
                resolver.update(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, existingVideoId), values, null, null);
                cursor.close();
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, existingVideoId);
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                // insert can return null; that value is then both passed in the scan intent and
                // returned.
                Uri newUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
                context.sendBroadcast(intent);

                return newUri;
            }
        }
        return null;
    }

    /**
     * Formats milliseconds as m:ss.t, or h:mm:ss.t from one hour up. Hours are not wrapped. For
     * 3725480 ms, sec is 5, min is 2 and hrs is 1, giving "1:02:05.4".
     */
    public static String formatDuration(long duration) {
        long sec = (duration / 1000) % 60;
        long min = (duration / (60 * 1000)) % 60;
        long hrs = (duration / (60 * 60 * 1000));

        String strDuration;
        // Despite its name this yields a single digit, the tenths of a second: 3725480 / 10 is
        // 372548, % 100 is 48 and / 10 is 4.
        String hundredth = "" + ((duration / 10) % 100) / 10;
        // Seconds and minutes are zero-padded to two digits; hours get no padding.
        String strSec = sec < 10 ? "0" + sec : "" + sec;
        String strMin = min < 10 ? "0" + min : "" + min;
        String strHrs = "" + hrs;

        if (hrs > 0) {
            strDuration = strHrs + ":" + strMin + ":" + strSec + "." + hundredth;
        } else {
            strDuration = strMin + ":" + strSec + "." + hundredth;
        }

        return strDuration;
    }

    /**
     * Public Music/<fixed folder> from API 30, or <storage root>/<music folder constant> below it,
     * created before the path is returned.
     */
    public static String getPublicMusicFolder() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + "MusicVideoMaker";
            File file = new File(musicFolder);
            if (!file.exists()) {
                file.mkdirs();
            }

            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + "MusicVideoMaker";
        } else {
            String musicFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.MUSIC_FOLDER_NAME;
            File file = new File(musicFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            musicFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.MUSIC_FOLDER_NAME;
            return musicFolder;
        }
    }

    /**
     * Lists indexed audio files, newest modification first, as MusicTrack objects. Non-audio MIME
     * types, video or GIF extensions and clips of one second or less are skipped, and a missing
     * title or artist becomes "Unknown".
     */
    public static List<MusicTrack> queryAudioFiles(Context context) {
        List<MusicTrack> audioList = new ArrayList<>();
        String[] proj = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION
        };

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj,
                null,
                null,
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC");


        // moveToFirst returns false for an empty result, so the loop body never runs on an empty
        // cursor.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int authorColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

            do {
                long id = cursor.getLong(idColumn);
                String title = cursor.getString(titleColumn);
                String author = cursor.getString(authorColumn);
                String path = cursor.getString(dataColumn);
                // ALBUM_ID is boxed into a Long because that is the type the MusicTrack
                // constructor receives here.
                Long album = cursor.getLong(albumColumn);

                long duration = cursor.getLong(durationColumn);
                // A null path gives the unknown marker, which fails the "audio/" test below. The
                // || then short-circuits, so path.toLowerCase is never called on null.
                String mime = getMimeType(path, AUDIO_MIME_TYPE);
                Logger.logErrorMessage("xxx mineeeeeeeeeeeee= " + mime);
                // Some files indexed as audio carry video or GIF extensions; these are excluded by
                // extension even when the MIME check passes.
                if (!mime.startsWith("audio/") ||

                        path.toLowerCase().endsWith(".gif") ||
                        path.toLowerCase().endsWith(".mp4") ||
                        path.toLowerCase().endsWith(".webm") ||
                        path.toLowerCase().endsWith(".mkv") ||
                        path.toLowerCase().endsWith(".avi") ||
                        path.toLowerCase().endsWith(".flv") ||
                        path.toLowerCase().endsWith(".wmv")
                ) {
                    continue;
                }

                if (title == null || TextUtils.isEmpty(title)) {
                    title = "Unknown";
                }

                if (TextUtils.isEmpty(author)) {
                    author = "Unknown";
                }

                // Durations are in milliseconds, so only tracks longer than one second are kept.
                if (duration > 1000) {
                    audioList.add(new MusicTrack(id, title, path, author, duration, album));
                }


            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return audioList;
    }

    /**
     * Looks up the Files row whose _data equals path and returns its item URI. When there is no
     * match it returns the bare external Files collection URI rather than null.
     */
    public static Uri getFilesContentUri(Context context, String path) {
        // -1 is the "not found" sentinel, tested again on the return line.
        long id = -1;
        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        String[] selectionArgs = {path};
        String[] projection = {MediaStore.Files.FileColumns._ID};
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            Logger.logErrorMessage("oooooo      id= " + id);
            Logger.logErrorMessage("oooooo  " + ContentUris.withAppendedId(contentUri, id));
        }
        cursor.close();
        Logger.logErrorMessage("oooooo      id= " + id);
        // A caller that needs to tell a hit from a miss must compare the result with the
        // collection URI, since the method never returns null.
        return id == -1 ? contentUri : ContentUris.withAppendedId(contentUri, id);
    }

    /**
     * Deletes whatever the URI points at and returns the resolver's row count, or -1 when the call
     * throws, for example on a missing permission.
     */
    public static long deleteUri(Context context, Uri uri) {
        try {
            return context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Registers a receiver of the app's own broadcasts: not exported where Android asks (13 and up). */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Premium users return before any ad code runs; otherwise a banner is requested for this
     * activity with the "unknown" placement and the premium flag read again at call time.
     */
    public static void showAdIfAvailable(Activity activity) {
        if (PremiumChecker.isPremium()) {
            return;
        }
        BannerAds.showAd(activity, "unknown", null, PremiumChecker.isPremium());

    }


    /**
     * Scans every external video row and returns the first whose _data equals filePath. Rows with
     * zero duration or with a rejected extension are skipped. When nothing matches, an empty
     * VideoModel with path "" is returned instead of null.
     */
    public static VideoModel findVideoByPath(Context context, String filePath) {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        VideoModel video = new VideoModel();
        // The empty path is the "not found" marker callers can test, since this method never
        // returns null.
        video.setPath("");
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.ARTIST,
                MediaStore.Video.VideoColumns.ALBUM,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.RESOLUTION,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE
        };
        String selection = null;
        String[] selectionArgs = null;
        // No selection is passed, so every video row is read and the path match happens in Java,
        // row by row.
        Cursor cursor = context.getContentResolver().query(videoUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                int titleColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                int resolutionColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                do {
                    String id = cursor.getString(idColumn);
                    String title = cursor.getString(titleColumn);
                    String path = cursor.getString(dataColumn);
                    long duration = cursor.getLong(durationColumn);
                    String resolution = cursor.getString(resolutionColumn);
                    long size = cursor.getLong(sizeColumn);
                    long dateAdded = cursor.getLong(dateAddedColumn);
                    String mime = cursor.getString(mimeTypeColumn);

                    if (path != null) {
                        // filePath is the receiver of equals, so a null filePath would throw here
                        // once any row has a path.
                        if (filePath.equals(path)) {
                            if (title == null) {
                                title = "";
                            }
                            if (resolution == null) {
                                resolution = "";
                            }

                            // Unlike queryVideos, any positive duration is enough here.
                            if (duration > 0) {
                                if (!path.contains(".mpg") && !path.contains(".webm") && !path.contains(".flv") && !path.contains(".mpeg") && !path.contains(".wmv")) {
                                    // DATE_ADDED is stored in seconds and is always scaled to
                                    // milliseconds here, with no digit-count check.
                                    video = new VideoModel(id, title, duration, path, resolution, size, 1000 * dateAdded + "");
                                    video.setResolution(resolution);
                                    // break leaves the do-while, so the first matching row wins
                                    // and the remaining rows are not read.
                                    break;
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return video;
    }

    /**
     * "Video_" followed by the local time in a yyyy_MM_dd_HH_mm_ss pattern. Locale.US keeps the
     * digits ASCII on every device, and names made twice within one second are equal.
     */
    public static String generateVideoFileName() {
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        return String.format("Video_%s", timeStamp);
    }

    /**
     * Hidden (dot-prefixed) PNG in the video folder; getVideoFolder creates that folder, but the
     * file itself is not created here.
     */
    public static File getFrameFile(Context context) {
        String storageDir = getVideoFolder(context);
        return new File(storageDir, ".frame.png");
    }

    /**
     * Checks real reachability by opening a TCP socket to a fixed host and port, waiting up to 10
     * seconds. This is blocking network I/O, so it must not run on the main thread.
     */
    public static boolean hasInternetConnection() {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress("8.8.8.8", 53), 10000);
            socket.close();
            return true;
        } catch (IOException | OutOfMemoryError e) {
            return false;
        }
    }

    /**
     * Reports only whether the active network is connected, with no traffic sent; a null
     * NetworkInfo, when there is no active network, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reads the container's duration metadata in milliseconds. It returns -1 when the source
     * cannot be opened or the value is missing, because parseInt of null throws and the exception
     * is caught.
     */
    public static int getVideoDurationFromPath(String path) {
        int duration = -1;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            String extractedDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(extractedDuration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release runs in finally so the native retriever is freed on both paths; a failure
            // there is only logged.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Starts a LastFolderTask on the shared thread pool for the folder stored under the
     * last-render preference key, and does nothing when no value is stored. It returns without
     * waiting for the task.
     */
    public static void scanLastRenderFolder(Context context) {
        String folder = PrefsHelper.getString(context, "key_save_last_render_folder");
        if (folder != null) {
            new LastFolderTask().setFolder(folder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Copies everything readable from a content URI into destinationFile and returns true after
     * the final flush. It returns false on FileNotFoundException or IOException.
     */
    public static boolean copyUriToFile(Context context, Uri uri, File destinationFile) {
        ContentResolver contentResolver = context.getContentResolver();
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(destinationFile)) {

            int bufferSize = inputStream.available();
            // available() may report 0 for content streams; use a fixed buffer then
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }
            byte[] bytes = new byte[bufferSize];

            int noOfBytes;
            // Reads until read returns -1. A read of 0 bytes writes nothing and the loop
            // continues, so only end of stream stops it.
            do {
                noOfBytes = inputStream.read(bytes, 0, bufferSize);
                if (noOfBytes != -1) {
                    outputStream.write(bytes, 0, noOfBytes);
                }
            } while (noOfBytes != -1);

            outputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes title, _data and a DISPLAY_NAME taken from the last path segment onto the row the URI
     * points at, and returns the updated row count. Exceptions from the resolver are not caught.
     */
    public static long updateVideoMetadata(String path, String title, Uri uri, Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());

        ContentResolver resolver = context.getContentResolver();
        return resolver.update(uri, values, null, null);
    }

    /**
     * Hides the soft keyboard for the focused view. It returns quietly when the activity, its
     * focused view or that view's window token is missing.
     */
    public static void hideKeyboard(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null)
            return;
        if (fragmentActivity.getCurrentFocus() == null)
            return;
        if (fragmentActivity.getCurrentFocus().getWindowToken() == null)
            return;

        InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // getCurrentFocus is called again here; the checks above ensured it was non-null a
            // moment earlier on the same thread.
            imm.hideSoftInputFromWindow(fragmentActivity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * Records an audio file in the external audio table, updating rows with the same _data or else
     * inserting a new one and sending a scan broadcast. It returns true whenever the file exists,
     * whatever the update or insert did.
     */
    public static boolean insertAudioToMediaStore(Context context, String audioPath, String audioName, String artist, String album) {
        File audioFile = new File(audioPath);
        if (audioFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.MIME_TYPE, AUDIO_MIME_TYPE);
            values.put(MediaStore.Audio.Media.TITLE, audioName);
            // A null artist or album is stored as the "<unknown>" placeholder.
            values.put(MediaStore.Audio.Media.ARTIST, artist == null ? "<unknown>" : artist);
            values.put(MediaStore.Audio.Media.ALBUM, album == null ? "<unknown>" : album);
            values.put(MediaStore.Audio.Media.DATA, audioPath);
            values.put(MediaStore.Audio.Media.DURATION, MediaFileUtils.getVideoDuration(audioPath));
            values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Audio.Media.SIZE, audioFile.length());

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media.DATA + " = ?", new String[]{audioPath}, null);
            // A non-empty match means at least one row is already indexed under this path, and all
            // such rows are updated by _data.
            if (cursor != null && cursor.getCount() > 0) {
                resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.Audio.Media.DATA + " = ?", new String[]{audioPath});
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Uri newUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                Logger.logErrorMessage("" + newUri);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
                context.sendBroadcast(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Public DCIM plus the image folder constant from API 30, created first; below API 30 the
     * storage-root path is returned without creating anything.
     */
    public static String getImageFolder() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + AppConstants.IMAGE_FOLDER_NAME);
            if (!file.exists()) {
                file.mkdirs();
            }
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + AppConstants.IMAGE_FOLDER_NAME;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.IMAGE_FOLDER_NAME;
        }
    }

    /**
     * Same timestamp scheme as generateVideoFileName, with an "Image_" prefix.
     */
    public static String generateImageFileName() {
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        return String.format("Image_%s", timeStamp);
    }

    /**
     * Hidden effect PNG beside the frame file in the video folder; only the path is built.
     */
    public static File getEffectFile(Context context) {
        String storageDir = getVideoFolder(context);
        return new File(storageDir, ".effect.png");
    }

    /**
     * Returns the text from the last dot on, including the dot, or ".mp4" when there is no dot or
     * on any exception. "clip.final.mov" gives ".mov", and a null string throws
     * NullPointerException inside the try and yields ".mp4".
     */
    public static String getFileExtensionOrDefault(String string) {
        try {
            // lastIndexOf searches the whole string, so for a path whose file name has no dot, a
            // dot in a folder name is used.
            int i = string.lastIndexOf(".");
            if (i == -1) return ".mp4";
            String extension = string.substring(i + 1);
            return "." + extension;
        } catch (Exception e) {
            e.printStackTrace();
            return ".mp4";
        }
    }

    /**
     * Writes only _data onto the row the URI points at and returns the updated count; exceptions
     * propagate to the caller.
     */
    public static long updateMediaPath(String path, Uri uri, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        ContentResolver resolver = context.getContentResolver();
        return resolver.update(uri, values, null, null);
    }

    /**
     * Lists external images, newest modification first, as ImageItem objects that carry their
     * DATE_ADDED value. Entries whose path ends in a GIF or video extension are skipped.
     */
    public static List<ImageItem> queryImages(Context context) {
        List<ImageItem> imageItems = new ArrayList<>();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        Cursor cursor = context.getContentResolver().query(imageUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int dateAddedColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
            // moveToNext on a fresh cursor moves to the first row, so a plain while loop reads
            // every row and skips an empty result.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                String path = cursor.getString(dataColumn);
                long dateAdded = cursor.getLong(dateAddedColumn);
                // These endsWith tests are case-sensitive, so ".GIF" or ".MP4" is not excluded.
                if (path.endsWith(".gif") ||
                        path.endsWith(".mp4") ||
                        path.endsWith(".webm") ||
                        path.endsWith(".mkv") ||
                        path.endsWith(".avi") ||
                        path.endsWith(".flv") ||
                        path.endsWith(".wmv")
                ) {
                    continue;
                }
                // The id is re-read as an int because ImageItem takes an int id.
                ImageItem item = new ImageItem(cursor.getInt(idColumn), path);
                // createAt keeps DATE_ADDED as stored, in seconds, with no scaling.
                item.createAt = dateAdded;
                imageItems.add(item);
            }
            cursor.close();
        }
        return imageItems;
    }

    /**
     * Returns the _ID of the first video, in DISPLAY_NAME order, whose _data equals path, or -1
     * when none does.
     */
    public static long getVideoIdByPath(Context context, String path) {


        Uri videoUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }else{
            videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA
        };

        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{path};

        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";

        try (Cursor cursor = context.getContentResolver().query(videoUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {

            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            while (cursor.moveToNext()) {

                // The loop returns on its first row, so it serves only as "if there is a row".
                return cursor.getLong(idColumn);
            }
        }
        return -1;
    }

    /**
     * Same writes as updateVideoMetadata: title, _data and a DISPLAY_NAME from the path, applied
     * to the URI's row and returning the count.
     */
    public static long updateMediaMetadata(String path, String title, Uri uri, Context context) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());

        ContentResolver resolver = context.getContentResolver();
        return resolver.update(uri, values, null, null);
    }

    /**
     * Same timestamp scheme as the other name generators, with an "Audio_" prefix.
     */
    public static String generateAudioFileName() {
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        return String.format("Audio_%s", timeStamp);
    }

    /**
     * True only when every listed permission is granted; with no arguments it is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            // Once one permission is denied, && short-circuits, so the remaining permissions are
            // not checked.
            hasAllPermissions = hasAllPermissions && ColorUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasAllPermissions;
    }

    /**
     * Same result as getFileExtensionOrDefault: text from the last dot on, or ".mp4" when there is
     * no dot or an exception occurs.
     */
    public static String getFileExtension(String path) {
        try {
            int i = path.lastIndexOf(".");
            if (i == -1) return ".mp4";
            String extension = path.substring(i + 1);
            return "." + extension;
        } catch (Exception e) {
            e.printStackTrace();
            return ".mp4";
        }
    }

    /**
     * Groups images into albums by BUCKET_ID, sorts them with AlbumItem.DateComparator and puts an
     * "all" album at the front. The "all" album holds every kept image and has id -1. GIF, video
     * and null-path rows are skipped, as in queryImages.
     */
    public static List<AlbumItem> queryImageAlbums(Context context) {
        List<ImageItem> allImages = new ArrayList<>();
        List<AlbumItem> albums = new ArrayList<>();
        // LongSparseArray maps each bucket id to its album, so every bucket gets exactly one
        // AlbumItem however many images it holds.
        LongSparseArray<AlbumItem> imageMap = new LongSparseArray<>();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        Cursor cursor = context.getContentResolver().query(imageUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int bucketColumn = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
            int dateModifiedColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                long bucket = cursor.getLong(bucketColumn);
                String path = cursor.getString(dataColumn);
                if (path != null && !path.endsWith(".gif") && !path.endsWith(".mp4") && !path.endsWith(".webm") && !path.endsWith(".mkv") && !path.endsWith(".avi") && !path.endsWith(".flv") && !path.endsWith(".wmv")) {
                    AlbumItem album = imageMap.get(bucket);
                    // Rows arrive newest first, so the first row seen for a bucket creates its
                    // album and its date becomes the album's date.
                    if (album == null) {
                        String bucketName = cursor.getString(bucketNameColumn);
                        // A null bucket name is shown as "Internal storage".
                        if (bucketName == null) {
                            bucketName = "Internal storage";
                        }
                        long dateModified = cursor.getLong(dateModifiedColumn);
                        File file = new File(path);
                        // The album is given the image's parent directory, not the image path
                        // itself.
                        album = new AlbumItem(bucket, bucketName, file.getParent());
                        // As in queryVideos, values shorter than 13 digits are treated as seconds
                        // and multiplied by 1000 to get milliseconds.
                        int digits = String.valueOf(dateModified).length();
                        if (digits < 13)
                            album.dateModified = dateModified * 1000;
                        else
                            album.dateModified = dateModified;

                        imageMap.put(bucket, album);
                    }

                    ImageItem item = new ImageItem(cursor.getInt(idColumn), path);
                    // The map is read again to add the image, which works both for a newly created
                    // album and for an existing one.
                    imageMap.get(bucket).images.add(item);
                    // Every kept image also goes into the list the "all" album uses, in cursor
                    // order.
                    allImages.add(item);
                }
            }
            cursor.close();
        }
        for (int i = 0; i < imageMap.size(); i++) {
            albums.add(imageMap.valueAt(i));
        }
        // Sorting runs before the "all" album is added, so that album always ends at index 0
        // whatever the comparator decides.
        Collections.sort(albums, new AlbumItem.DateComparator());
        if (allImages.size() > 0) {
            // The "all" album takes the newest image's own path, and its images field refers to
            // the same allImages list object.
            AlbumItem album = new AlbumItem(-1, context.getString(R.string.all_album), allImages.get(0).path);
            album.images = allImages;
            albums.add(0, album);
        }
        return albums;
    }

    /**
     * URI counterpart of getVideoDurationFromPath: the same metadata read, -1 on failure, and
     * release in finally.
     */
    public static int getVideoDurationFromUri(Context context, Uri uri) {
        int duration = -1;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            String extractedDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(extractedDuration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Returns true as soon as text contains any entry of MediaFileUtils.SPECIAL_CHARACTERS, and
     * false when none appears. The match is a plain substring test.
     */
    public static boolean matchesExcludedKeyword(String text) {
        for (int i = 0; i < MediaFileUtils.SPECIAL_CHARACTERS.length; i++) {
            if (text.contains(MediaFileUtils.SPECIAL_CHARACTERS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Storage root plus the storage folder constant; the path is built only and nothing is
     * created.
     */
    public static String getStorageFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.STORAGE_FOLDER_NAME;
    }

    /**
     * Formats milliseconds as mm:ss. Minutes are taken after % 3600, so whole hours are dropped:
     * 3725480 ms gives 3725 s, then 125, then "02:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatElapsedTime(long elapsedTime) {
        return String.format("%02d:%02d", elapsedTime / 1000 % 3600 / 60, elapsedTime / 1000 % 60);
    }

    /**
     * Parses timestamp as milliseconds since the epoch and formats it with the platform DateFormat
     * pattern; a non-numeric string throws NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(timestamp)).toString();
    }

    /**
     * Like formatTimestamp, but the time is already a long in milliseconds.
     */
    public static String formatDate(String dateFormat, long date) {
        return DateFormat.format(dateFormat, date).toString();
    }

    /**
     * Download folder under the shared storage root, built as a plain path and not created.
     */
    public static String getDownloadFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
    }

}
