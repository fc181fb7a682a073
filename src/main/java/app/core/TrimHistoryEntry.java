/*
 * Immutable record of one trimmed clip, with fields read directly and duration in milliseconds.
 */
package app.core;

/**
 * A clip made by MusicTrimFragment: its name, file and length in ms.
 */
public class TrimHistoryEntry {
    public final String name;
    public final String path;
    public final int duration;

    public TrimHistoryEntry(String name, String path, int duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }
}
