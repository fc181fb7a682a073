package app.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;

/**
 * The strip of sticker sets, each shown by its first sticker; position n is set n + 1. The chosen set is
 * highlighted.
 */
public class StickerCategoryAdapter extends StickerAdapter {

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    private CategoryClickListener listener;
    private int selected = 0;

    public StickerCategoryAdapter(Activity activity, ArrayList<String> categories) {
        super(activity);
        paths.addAll(categories);
    }

    public StickerCategoryAdapter setListener(CategoryClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onItemClick(int position) {
        notifyItemChanged(selected);
        selected = position;
        notifyItemChanged(selected);
        if (listener != null) listener.onCategoryClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundResource(position == selected ? R.color.color_organe : android.R.color.transparent);
    }
}
