/*
 * Saves and loads the list of recent tracks as one JSON string in the preferences, using a Gson
 * set up to write each Uri as its string. loadTracks always returns a list, and isLibraryPreferred
 * builds on it.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The recent tracks of "Select music", newest first, kept as JSON in the preferences (a uri as its string).
 */
public class MusicPrefs {
    private static final String KEY_RECENT_MUSIC = "key_recent_music";
    /**
     * Uri is abstract, so the adapter is registered for the whole hierarchy to cover its runtime
     * subclasses. nullSafe writes and reads JSON null for a missing uri.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
        @Override
        public void write(JsonWriter out, Uri uri) throws IOException {
            out.value(uri.toString());
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            return Uri.parse(in.nextString());
        }
    }.nullSafe()).create();

    public static void saveTracks(Context context, List<MusicTrack> tracks) {
        // Replaces the whole stored list in the order given; nothing is merged with the earlier
        // list.
        PrefsHelper.putString(context, KEY_RECENT_MUSIC, GSON.toJson(tracks));
    }

    public static List<MusicTrack> loadTracks(Context context) {
        List<MusicTrack> tracks = GSON.fromJson(PrefsHelper.getString(context, KEY_RECENT_MUSIC),
                new TypeToken<ArrayList<MusicTrack>>() {
                }.getType());
        // Gson gives null when there is no stored JSON, so callers get an empty list rather than
        // null.
        return tracks == null ? new ArrayList<>() : tracks;
    }

    /** With no recent track yet, "Select music" opens on the library. */
    public static boolean isLibraryPreferred(Context context) {
        // Reads and parses the stored list on every call.
        return loadTracks(context).isEmpty();
    }
}
