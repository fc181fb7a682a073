/*
 * Static helpers for a media app. They cover shared key strings, file extensions and colours;
 * accent-insensitive title search; reading elapsed seconds from a progress line; drawing a
 * sine-wave Path; MediaStore lookup and deletion; and formatting of durations, sizes and
 * timestamps. The methods keep no state between calls apart from the compiled TIME_PATTERN, and
 * each works on its arguments alone.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralviria.foldergallery.model.MusicData;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaFileUtils {
    /**
     * Matched as plain substrings by containsSpecialChar; because the dot and hyphen are included,
     * any name with an extension, such as song.mp3, counts as containing one.
     */
    public static final String[] SPECIAL_CHARACTERS = new String[]{"%", "/", "#", "^", ":", "?", ",", "{", "}", "]", "[", "<", ">", "~", "-", "\\", "."};
    public static final String PATH_KEY = "path";
    public static final String POSITION_KEY = "position";
    public static final String SAVE_PATH_KEY = "SavePath";
    public static final String NAME_FILE_KEY = "NAME_FILE";
    public static final String APP_NAME = "Example Studio";

    public static final String COUNT_PRO_KEY = "count_pro";
    public static final String COUNT_OPEN_APP_KEY = "count_open_app";
    /**
     * Group 1 takes letters, digits, underscores and colons after time= and stops at the first
     * other character, so time=00:01:05.20 captures 00:01:05.
     */
    private static Pattern TIME_PATTERN = Pattern.compile("time=([\\d\\w:]+)");
    public static final String MUSIC_KEY = "MUSIC";
    public static final String FRISSON_VIEW = "FrissonView";
    /**
     * Equals 0xFF000000, opaque black in ARGB, the same value as BLACK_COLOR.
     */
    public static final int OPAQUE_BLACK = -16777216;
    public static final int DEFAULT_QUALITY = 90;
    public static final int DEFAULT_COMPRESSION_LEVEL = 50;
    public static final String FILE_PATH_KEY = "File_path";
    public static final String URI_FILE_PATH_KEY = "uri_File_path";
    public static final String SLIDESHOW_DIR_NAME = "/BsSlideShow";
    public static final String SLIDESHOW_DIR = "/storage/emulated/0/BsSlideShow/";
    public static final String EXTRA_VIDEO_DURATION_KEY = "extra_video_duration_v2";
    public static final int DEFAULT_FPS = 30;
    public static final String TREE_URI_KEY = "treeUri";
    public static final String UPDATE_IMAGE_KEY = "update_image";
    public static final String GET_DATA_KEY = "get_data";
    public static final String FINISH_CREATE_KEY = "Finish_create";
    public static final String COMPLETE_MUSIC_KEY = "Complete_music";
    public static final String CANCEL_VIDEO_KEY = "cancel_video";
    public static final String DELETE_VIDEO_KEY = "delete_videl";
    public static final String UPDATE_DELETE_KEY = "update_delete";
    public static final String STOP_KEY = "stop";
    public static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    public static final String MP3_EXTENSION = ".mp3";
    public static final String WAV_EXTENSION = ".wav";
    public static final String FLAC_EXTENSION = ".flac";
    public static final String AAC_EXTENSION = ".aac";
    public static final String OGG_EXTENSION = ".ogg";
    public static final String M4A_EXTENSION = ".m4a";
    public static final String AVI_EXTENSION = ".avi";
    public static final String FLV_EXTENSION = ".flv";
    public static final int BLACK_COLOR = -16777216;
    public static final int MAX_ATTEMPTS = 3;
    public static final int INVALID_VALUE = -1;

    public static boolean hasBitmap(@NonNull ImageView imageView) {
        // Any non-null drawable that is not a BitmapDrawable counts as having an image; a
        // BitmapDrawable counts only when its bitmap is non-null.
        Drawable drawable = imageView.getDrawable();
        boolean hasBitmap = drawable != null;
        if (hasBitmap && drawable instanceof BitmapDrawable) {
            hasBitmap = ((BitmapDrawable) drawable).getBitmap() != null;
        }
        return hasBitmap;
    }

    public static String removeAccents(String str) {
        // NFD splits accented letters into a base letter plus combining marks, and the pattern
        // then strips the marks; Đ and đ do not decompose, so they are mapped by hand. Example: Đà
        // Nẵng becomes Da Nang.
        String s = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile( "\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(s).replaceAll("").replaceAll("Đ", "D").replaceAll("đ", "d");
    }

    public static ArrayList<MusicData> searchMusic(List<MusicData> mp3FileList, String newSearch) {
        // The query and the titles are both lowercased and stripped, so searching ca matches the
        // title Cà phê; an empty query matches every title, and a null title throws.
        String newSearchStr = removeAccents(newSearch.toLowerCase());
        ArrayList<MusicData> searchList = new ArrayList<MusicData>();
        for (MusicData mp3File : mp3FileList) {
            if (removeAccents(mp3File.getTitle().toLowerCase()).contains(newSearchStr)) {
                searchList.add(mp3File);
            }
        }

        return searchList;
    }

    // Reads the "time=HH:MM:SS" value from a progress line and returns it in seconds
    public static long parseTimeSeconds(String line, long videoDuration) {
        long durationSeconds = 0;
        // Lines without speed return 0, as do lines with no time= match.
        if (line.contains("speed")) {
            Matcher durationMatcher = TIME_PATTERN.matcher(line);
            if (!durationMatcher.find()) {
                return durationSeconds;
            }
            String duration = String.valueOf(durationMatcher.group(1));
            // Example: time=01:02:03 gives 3600 + 120 + 3 = 3723. A value with fewer than three
            // parts throws ArrayIndexOutOfBoundsException, and letters in a part throw
            // NumberFormatException.
            String[] t = duration.split(":");
            durationSeconds = TimeUnit.HOURS.toSeconds(Long.parseLong(t[0])) + TimeUnit.MINUTES.toSeconds(Long.parseLong(t[1])) + Long.parseLong(t[2]);
        }

        return durationSeconds;
    }

    private static float getDensity(Context context) {
        // Uses the horizontal physical dpi over the 160 dpi baseline, not the density field of
        // DisplayMetrics.
        return context.getResources().getDisplayMetrics().xdpi / 160.0f;
    }

    // Builds a closed shape whose lower edge is a sine wave across the given width
    public static Path createWavePath(float width, float height, float amplitude, float phase, float waveScale) {
        Path path = new Path();
        // The sine ranges from -1 to 1, so the wave spans baseline plus or minus amplitude and its
        // largest y equals height.
        float baseline = height - amplitude;
        path.moveTo(0.0f, 0.0f);
        path.lineTo(0.0f, baseline);
        // Each point uses x before the step but the sine after it, so the curve is shifted by one
        // 10-pixel step. Points continue while x is below width + 10, so with width 25 the last
        // one is at x 30. The angle is x degrees divided by waveScale, plus phase in radians.
        int x = 0;
        while (true) {
            float currentX = x;
            if (!(currentX < 10.0f + width)) {
                break;
            }
            x += 10;
            path.lineTo(currentX, (float) Math.sin(x * Math.PI / 180.0 / waveScale + phase) * amplitude + baseline);
        }
        // Goes back up to the top edge and closes along y 0, enclosing the area between the top
        // and the wave.
        path.lineTo(width, 0.0f);
        path.close();
        return path;
    }

    public static int[] getScreenSize(Activity activity) {
        // Returns {width, height} in pixels for the activity's default display.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    @SuppressLint("Range")
    public static MusicData findMusicData(Context context, String path) {
        MusicData music = new MusicData();
        // An empty path in the result means no matching row was found.
        music.setPath("");
        Uri externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA};
        // No selection is passed, so every external audio row is read and matched in the loop
        // below.
        Cursor cursor = context.getContentResolver().query(externalUri, projection, null, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");
        // A null cursor or an empty result leaves the empty-path MusicData.
        if (cursor == null || !cursor.moveToNext()) {
        } else {
            do {
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                String tempAudioDir = Environment.getExternalStorageDirectory().getAbsolutePath() + SLIDESHOW_DIR_NAME + "/.temp_audio";
                Logger.logInfoDefaultTag("xxx path1 " + data);
                if (duration != null) {
                    try {
                        // A row matches only with a positive duration, a DATA value equal to path,
                        // .mp3 in it, and no temp audio folder in it. The loop never stops early,
                        // so with duplicate rows the last match wins.
                        if (Long.parseLong(duration) > 0 && path.equals(data) && data.contains(".mp3") && !data.contains(tempAudioDir)) {
                            music.setPath(data);
                            music.setTitle(title);
                            music.setDuration(Long.parseLong(duration));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
        }

        if(cursor != null) cursor.close();
        return music;
    }

    public static int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = null;
        // Stays -1 when any step fails, including missing duration metadata, where parseInt
        // receives null; otherwise the value is the metadata duration in milliseconds.
        int duration = -1;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed on both paths; a failing release
                // is only logged.
                if (retriever != null) retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    public static String getFileExtension(String path) {
        try {
            int lastIndex = path.lastIndexOf(".");
            // A path with no dot defaults to .mp3. The last dot anywhere in the path is used, so
            // /a/b.c/song gives .c/song; a null path throws inside the try and also ends at .mp3.
            if(lastIndex == -1) return MP3_EXTENSION;

            return "." + path.substring(lastIndex + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MP3_EXTENSION;
    }

    public static void deleteFileFromMediaStore(Context context, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        String whereClause = MediaStore.Files.FileColumns.DATA + "=?";
        String[] whereArgs = {filePath};
        // Removes MediaStore Files rows whose DATA equals filePath; the result is the number of
        // rows removed, and it is only logged.
        int result = resolver.delete(MediaStore.Files.getContentUri("external"), whereClause, whereArgs);
        Log.e("bbb", "result___" + result);
    }

    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        // Units step by 1024 with two decimals: 1536 gives 1.50 Kb, and 512 gives 0.50 Kb because
        // nothing smaller than Kb is used.
        if (fileSize < sizeMb)
            return df.format(fileSize / sizeKb) + " Kb";
        else if (fileSize < sizeGb)
            return df.format(fileSize / sizeMb) + " Mb";
        else if (fileSize < sizeTerra)
            return df.format(fileSize / sizeGb) + " Gb";

        // Sizes of 1024 Gb and above fall through to an empty string.
        return "";
    }

    public static void clearCollections(Object... collections) {
        // Null arguments and types other than List and Map, such as Set, are skipped silently.
        for (Object collection : collections) {
            if (collection != null) {
                if (collection instanceof List) {
                    ((List<?>) collection).clear();
                } else if (collection instanceof Map) {
                    ((Map<?, ?>) collection).clear();
                }
            }
        }
    }

    public static boolean containsSpecialChar(String str) {
        for (int i = 0; i < SPECIAL_CHARACTERS.length; i++) {
            if (str.contains(SPECIAL_CHARACTERS[i])) {
                return true;
            }
        }
        return false;
    }

    public static String getExtension(String str) {
        // The pattern is a literal dot and trailing empty parts are dropped: archive.tar.gz gives
        // gz, .hidden gives hidden, and both name and name. give an empty string.
        String[] parts = str.split("\\.");
        if (parts.length < 2) return "";
        return parts[parts.length - 1];
    }

    public static String formatDuration(long durationInMillis) {
        // Example: 3723000 ms gives 1:02:03 and 65000 ms gives 01:05; hours are never zero-padded.
        long seconds = durationInMillis / 1000 % 60;
        long minutes = durationInMillis / (1000 * 60) % 60;
        long hours = durationInMillis / (1000 * 60 * 60);

        String secondsStr = (seconds < 10 ? "0" : "") + seconds;
        String minutesStr = (minutes < 10 ? "0" : "") + minutes;
        String hoursStr = hours + "";

        if (hours > 0) {
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        } else {
            return minutesStr + ":" + secondsStr;
        }
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches the fully qualified class name against each running service's component.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String formatTimestamp(String timestamp, String dateFormat) {
        // The timestamp is epoch milliseconds in text form, and a non-numeric value throws
        // NumberFormatException; formatting uses the device's default time zone.
        return DateFormat.format(dateFormat, Long.parseLong(timestamp)).toString();
    }

    /**
     * Fixed answers that ignore device and app state, as do the two methods below.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean isNotSupported() {
        return false;
    }

    public static boolean isDefaultEnabled() {
        return true;
    }
}
