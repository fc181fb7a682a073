/*
 * Binds image items into a RecyclerView grid. Each cell loads its thumbnail, shows a badge with
 * how many times the photo was picked, and passes taps on the cell and on the corner button to the
 * listener as positions. The adapter only reads selectedCount and never changes it. The view
 * holder is shared with SelectedImageAdapter.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.List;

/**
 * The photo grid of ImageSelectFragment: a tap picks the photo (the badge counts how often it is
 * picked), the corner button opens it full screen.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private final Context context;
    /**
     * Kept by reference, so changes to the caller's list show up after a notify.
     */
    private final List<ImageItem> images;
    private final OnImageClickListener listener;

    public ImageAdapter(Context context, List<ImageItem> images, OnImageClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ImageItem item = images.get(position);
        holder.bind(context, item);
        // The badge is hidden at zero, so it appears only after a first pick; its text is set
        // either way.
        holder.badge.setVisibility(item.selectedCount > 0 ? View.VISIBLE : View.GONE);
        holder.badge.setText(String.valueOf(item.selectedCount));
        // Set on every bind because a recycled holder keeps whatever visibility it last had.
        holder.preview.setVisibility(View.VISIBLE);
        // The position is read at tap time, not at bind time, so it stays correct after items
        // move.
        holder.itemView.setOnClickListener(v -> listener.onImageSelected(holder.getAbsoluteAdapterPosition()));
        holder.preview.setOnClickListener(v -> listener.onPreviewClicked(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /** A photo cell (item_image): thumbnail, badge and corner button; SelectedImageAdapter shares it. */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView badge;
        final ImageView preview;

        ImageViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            badge = itemView.findViewById(R.id.tv_count);
            preview = itemView.findViewById(R.id.iv_preview);
        }

        void bind(Context context, ImageItem item) {
            // Above API 29 the content uri is loaded, otherwise the file path, and a failed load
            // shows the error drawable.
            Glide.with(context).load(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? item.uri : item.path)
                    .centerCrop().error(R.drawable.ic_image_error).into(thumb);
        }
    }

    public interface OnImageClickListener {
        void onImageSelected(int position);

        void onPreviewClicked(int position);
    }
}
