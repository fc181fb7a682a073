/*
 * Decodes a photo from a content URI or a file path at reduced size. Each decode runs twice: first
 * only to read the image's bounds, then to decode pixels with a sample size computed from those
 * bounds. Both decoded sides stay at least the requested size.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo editor's decoder: reads a photo from a content URI or a file, sampled down by powers of
 * two while it stays at least the requested size, so a large photo does not fill the memory.
 */
public class PhotoFileDecoder {

    private final Context context;

    public PhotoFileDecoder(Context context) {
        this.context = context;
    }

    public Bitmap decodeUri(Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        // The stream is opened twice, because the bounds pass has already consumed the first
        // stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // BitmapFactory returns null when the stream cannot be decoded.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // Doubles while both halved sides still reach the request. For 4000x3000 and 1000x750: 2
        // fits (2000x1500), 4 fits (1000x750), 8 gives 500 wide, so 4 is used. A photo smaller
        // than the request keeps sample 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
