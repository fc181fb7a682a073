/*
 * Provides the overlay items for one type: type 6 gives the noise drawables and any other type the
 * textures. getItem decodes the drawable and gives it a blend mode based on its index.
 */
package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/** The overlays of one kind: type 5 textures, type 6 noise, each with its blend mode. */
public class OverlayItemProvider implements CountProvider {
    private static final int[] TEXTURES = {R.drawable.overlay_texture_1, R.drawable.overlay_texture_2,
            R.drawable.overlay_texture_3};
    private static final int[] NOISES = {R.drawable.overlay_noise_1, R.drawable.overlay_noise_2,
            R.drawable.overlay_noise_3};
    private static final BlendMode[] MODES = {BlendMode.BLEND_SCREEN, BlendMode.BLEND_MULTIPLY, BlendMode.BLEND_OVERLAY};

    private final Context context;
    private final int[] images;

    public OverlayItemProvider(Context context, int type) {
        this.context = context;
        // Any type other than 6, not only 5, gives the textures.
        images = type == 6 ? NOISES : TEXTURES;
    }

    @Override
    public int getCount() {
        // The count used to size the list; getItem accepts indexes from 0 up to count minus 1.
        return images.length;
    }

    /**
     * Decodes a new full bitmap on every call; nothing is cached, so repeated calls cost a decode
     * each.
     */
    public OverlayItem getItem(int index) {
        BlendFilterItem item = new BlendFilterItem();
        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), images[index]));
        // Modes repeat by index: 0 is screen, 1 multiply, 2 overlay, and an index of 3 would wrap
        // back to screen.
        item.setBlendMode(MODES[index % MODES.length]);
        return item;
    }
}
