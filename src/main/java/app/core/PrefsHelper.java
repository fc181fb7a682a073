/*
 * Static wrappers over one private SharedPreferences file: typed getters and setters, plus named
 * setters for fixed keys. Every call looks the file up again through the application context, so
 * no activity is held and all callers share one store. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background, so a read right after a put
 * already sees the new value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store: a value one screen writes is what another reads.
 */
public final class PrefsHelper {

    private static final String FILE = "music_video_maker_prefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0; getLong gives 0L, getString null and getBoolean false in the same
     * way, so an absent key cannot be told apart from a stored default.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The folder the last video was saved to; MediaUtils reads it back. */
    public static void saveFolderPath(Context context, String path) {
        putString(context, "key_save_last_render_folder", path);
    }

    public static void setScrollPosition(Context context, int position) {
        putInt(context, "key_scroll_position", position);
    }

    public static void setScrollOffset(Context context, int offset) {
        putInt(context, "key_scroll_offset", offset);
    }

    public static void setSortBy(Context context, int sortBy) {
        putInt(context, "key_sort_by", sortBy);
    }

    public static void setSortOrder(Context context, int sortOrder) {
        putInt(context, "key_sort_order", sortOrder);
    }

    /**
     * Reads key_sort_by, the value setSortBy writes.
     */
    public static int loadListSetting(Context context) {
        return getInt(context, "key_sort_by");
    }

    /**
     * Reads key_sort_order, the value setSortOrder writes.
     */
    public static int loadDisplaySetting(Context context) {
        return getInt(context, "key_sort_order");
    }
}
