/*
 * Turns app files into content uris through the FileProvider whose authority is the package name
 * plus ".provider", and sends one file to the system share chooser with read access granted to the
 * app that receives it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the app's files to other apps through the FileProvider declared in the manifest
 * (authority: package name + ".provider", paths in res/xml/file_paths.xml).
 */
public final class FileProviderHelper {

    private FileProviderHelper() {
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the manifest entry, and a file outside the configured paths
        // makes FileProvider throw IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Opens the share chooser for one file; without a content uri the file's provider uri is sent. */
    public static void shareFile(Context context, @Nullable Uri uri, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // A given uri, such as a MediaStore uri, takes precedence; otherwise path is wrapped in a
        // provider uri.
        intent.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : getUriForFile(context, new File(path)));
        // Without this flag the receiving app could not open a content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser's default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
