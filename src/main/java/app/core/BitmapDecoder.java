package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public BitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(
            @NonNull ImageSource source, int width, int height, @NonNull Options options) {
        return BitmapResources.obtain(source.getData(), bitmapPool);
    }

    @Override
    public boolean canDecode(@NonNull ImageSource source, @NonNull Options options) {
        // Accepts every source unconditionally.
        return true;
    }
}
