/*
 * Scans ffmpeg's log line by line with plain string checks and two regexes; every call splits the
 * whole output again and nothing is cached. Stream lookups accept only lines that contain "Stream
 * #" together with "Audio: " or "Video: ". The info and codec getters take the first such line,
 * while resolution and bitrate keep the last match. Error lookups return the first line that holds
 * any listed message.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads stream details and errors out of ffmpeg's whole output, e.g. the stream lines
 * "Stream #0:0(und): Video: h264 (High) (avc1 / 0x31637661), yuv420p, 320x240 [SAR 1:1 DAR 4:3], 37 kb/s"
 * and "Stream #0:1(und): Audio: aac (LC) (mp4a / 0x6134706D), 44100 Hz, mono, fltp, 69 kb/s".
 * Missing values come back as "".
 */
public class FfmpegOutputParser {
    /**
     * The leading ", " ties the match to a comma-separated field, so the tag "0x31637661", which
     * follows " / ", is skipped.
     */
    private static final Pattern RESOLUTION = Pattern.compile(", \\d+x\\d+");
    /**
     * The same ", " anchor applies, so a match reads like ", 37 kb/s" with the comma and space
     * included.
     */
    private static final Pattern BITRATE = Pattern.compile(", \\d+ kb/s");
    private static final String[] WRITE_ERRORS = {"Error writing trailer", "Could not write header", "No space left", "Permission denied"};
    private static final String[] OUTPUT_ERRORS = {"Output file #0 does not contain any stream", "Output file is empty"};

    /** The text after "Audio: " of the first audio stream; "" for a silent file. */
    public static String getAudioInfo(String output) {
        return streamInfo(output, "Audio: ");
    }

    /** The audio codec name, e.g. "aac". */
    public static String getAudioCodec(String output) {
        return firstToken(getAudioInfo(output));
    }

    /** The text after "Video: " of the first video stream. */
    public static String getVideoStreamInfo(String output) {
        return streamInfo(output, "Video: ");
    }

    /** The video codec name, e.g. "h264". */
    public static String getVideoCodecInfo(String output) {
        return firstToken(getVideoStreamInfo(output));
    }

    /** ", WxH" of the last video stream (the output's), e.g. ", 320x240". */
    public static String parseVideoResolution(String output) {
        return lastMatch(output, "Video: ", RESOLUTION);
    }

    /** ", N kb/s" of the last audio stream (the output's), e.g. ", 128 kb/s". */
    public static String parseAudioBitrate(String output) {
        return lastMatch(output, "Audio: ", BITRATE);
    }

    /** The line telling that the output could not be written, or "". */
    public static String parseWriteError(String output) {
        return findLine(output, WRITE_ERRORS);
    }

    /** The line telling that the output holds nothing, or "". */
    public static String parseOutputError(String output) {
        return findLine(output, OUTPUT_ERRORS);
    }

    private static String streamInfo(String output, String kind) {
        // Splits on single CR or LF characters; a CRLF leaves empty lines, which match nothing.
        for (String line : output.split("[\r\n]")) {
            int index = line.indexOf(kind);
            if (line.contains("Stream #") && index >= 0) {
                // The example video line gives "h264 (High) (avc1 / 0x31637661), yuv420p, 320x240
                // [SAR 1:1 DAR 4:3], 37 kb/s".
                return line.substring(index + kind.length()).trim();
            }
        }
        return "";
    }

    private static String firstToken(String info) {
        // Cuts at the first space or comma: "h264 (High)…" gives "h264", and "aac (LC)…" gives
        // "aac".
        return info.isEmpty() ? "" : info.split("[ ,]")[0];
    }

    private static String lastMatch(String output, String kind, Pattern pattern) {
        String found = "";
        for (String line : output.split("[\r\n]")) {
            if (line.contains("Stream #") && line.contains(kind)) {
                Matcher matcher = pattern.matcher(line);
                // find takes the first match in each line, and a later matching line overwrites
                // it; the example video line yields ", 320x240".
                if (matcher.find()) {
                    found = matcher.group();
                }
            }
        }
        return found;
    }

    private static String findLine(String output, String[] messages) {
        for (String line : output.split("[\r\n]")) {
            for (String message : messages) {
                if (line.contains(message)) {
                    // Lines are checked in output order, so the earliest line holding any listed
                    // message wins, returned trimmed.
                    return line.trim();
                }
            }
        }
        return "";
    }
}
