/*
 * Sticker-set strip built on ThumbAdapter. Each item is an asset path drawn as a bitmap, position
 * 0 starts highlighted, and a pick forwards only the new position to the optional listener.
 */
package app.core;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The strip of sticker sets, each shown by its first sticker; position n is set n + 1. The chosen set is
 * highlighted.
 */
public class StickerCategoryAdapter extends ThumbAdapter<String> {

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    private final Activity activity;
    private CategoryClickListener listener;

    public StickerCategoryAdapter(Activity activity, ArrayList<String> categories) {
        // Passing 0 highlights the first set before any tap.
        super(categories, 0);
        this.activity = activity;
    }

    public StickerCategoryAdapter setListener(CategoryClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bind(ImageView image, TextView label, int position) {
        image.setImageBitmap(AssetUtils.loadBitmap(activity.getResources(), items.get(position)));
    }

    @Override
    protected void onPicked(int last, int now) {
        // The previous position is dropped; with no listener set, a tap only moves the highlight.
        if (listener != null) listener.onCategoryClick(now);
    }
}
