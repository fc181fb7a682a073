/*
 * Reuses ImageAdapter's view holder and the item_image layout. Each ImageItem is bound, then the
 * cell is switched to selected-list mode: badge shown with a cross, preview hidden. The list is
 * held by reference and the listener only reports a position, so the owner removes the item and
 * notifies the adapter.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.List;

/** The picked photos of ImageSelectFragment in pick order; a tap on the cross takes one out. */
public class SelectedImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private final Context context;
    private final List<ImageItem> images;
    private final OnSelectedImageListener listener;

    public SelectedImageAdapter(Context context, List<ImageItem> images, OnSelectedImageListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAdapter.ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ImageViewHolder holder, int position) {
        holder.bind(context, images.get(position));
        holder.badge.setText("\u2715");
        holder.badge.setVisibility(View.VISIBLE);
        holder.preview.setVisibility(View.GONE);
        // The position is read at tap time, so a cell shifted by earlier removals reports where it
        // is now.
        holder.badge.setOnClickListener(v -> listener.onImageDeselected(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnSelectedImageListener {
        void onImageDeselected(int position);
    }
}
