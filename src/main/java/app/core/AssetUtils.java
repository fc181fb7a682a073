/*
 * Opens files from the app's assets through Resources, either decoding one into a bitmap or only
 * checking that it opens.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images shipped under src/main/assets.
 */
public class AssetUtils {

    /** The decoded asset, or null when it is missing or no image. */
    public static Bitmap loadBitmap(Resources resources, String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean exists(Resources resources, String assetPath) {
        // A successful open alone proves the file exists; try-with-resources closes the stream at
        // once.
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
