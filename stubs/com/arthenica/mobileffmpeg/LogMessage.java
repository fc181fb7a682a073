// Stand-in for mobile-ffmpeg's LogMessage (not served): one line of ffmpeg's output.
package com.arthenica.mobileffmpeg;

/**
 * One line of ffmpeg's log, as the log callback reports it.
 */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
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
