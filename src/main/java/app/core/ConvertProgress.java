/*
 * Wraps one log line; when the line contains "time=", getProgressTime returns the whole line, not
 * just the time.
 */
package app.core;

/**
 * One line of ffmpeg's log, as the log callback reports it.
 */
public class ConvertProgress {
    private final String text;

    public ConvertProgress(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The line when it reports progress ("... time=00:00:03.00 ... speed=..."), else null. */
    public String getProgressTime() {
        return text.contains("time=") ? text : null;
    }
}
