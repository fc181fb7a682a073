package app.core;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The strip of sticker sets, each shown by its first sticker; position n is set n + 1. The chosen set is
 * highlighted.
 */
public class StickerCategoryAdapter extends ThumbAdapter {

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    private final Activity activity;
    private final ArrayList<String> categories;
    private CategoryClickListener listener;

    public StickerCategoryAdapter(Activity activity, ArrayList<String> categories) {
        super(0);
        this.activity = activity;
        this.categories = categories;
    }

    public StickerCategoryAdapter setListener(CategoryClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bind(ImageView image, TextView label, int position) {
        image.setImageBitmap(AssetUtils.loadBitmap(activity.getResources(), categories.get(position)));
    }

    @Override
    protected void onPicked(int last, int now) {
        if (listener != null) listener.onCategoryClick(now);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
