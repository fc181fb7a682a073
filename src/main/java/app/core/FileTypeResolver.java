/*
 * Maps a file name's last extension to one of four image type tags.
 */
package app.core;

import java.util.Locale;

/**
 * Image type of a file from its name's extension: "JPG", "PNG", "WEBP" or "GIF"; null for anything else.
 */
public class FileTypeResolver {

    public static String getFileType(String name) {
        // A null name, or one with no dot, has no extension to read.
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        // Only the text after the last dot counts, lowercased with Locale.US: "a.b.JPEG" gives
        // "jpeg" and so "JPG", and "file." gives "" and so null.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "JPG";
            case "png":
                return "PNG";
            case "webp":
                return "WEBP";
            case "gif":
                return "GIF";
            default:
                return null;
        }
    }
}
