/*
 * Binds a list of PhotoModel items to grid cells inflated from item_gallery_photo, and Glide loads
 * each thumbnail centre-cropped into the cell's ImageView. The list is held by reference, so the
 * caller changes it and notifies the adapter itself. A click reports the photo at the holder's
 * current position together with the tapped view. Clicks do nothing until setSelectionListener has
 * been called.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.soltara.gallery.model.PhotoModel;

import java.util.List;

/**
 * The gallery's photo grid; a tap hands the photo and its cell to the selection listener.
 * Thumbnails load from the content URI when there is one, else from the path.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    private final Context context;
    private final List<PhotoModel> photos;
    private ThumbnailAdapter.OnSelectionListener selectionListener;

    public PhotoGridAdapter(Context context, List<PhotoModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Returns the adapter so the setter can be chained after construction.
     */
    public PhotoGridAdapter setSelectionListener(ThumbnailAdapter.OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoModel photo = photos.get(position);
        // The content URI wins whenever it is non-null; imgPath is used only when uri is null.
        Glide.with(context).load(photo.uri != null ? photo.uri : photo.imgPath).centerCrop().into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured during the bind, so a cell that
            // moved after binding still reports its current photo. NO_POSITION means the holder is
            // leaving the list, and the click is dropped.
            int at = holder.getAdapterPosition();
            if (selectionListener != null && at != RecyclerView.NO_POSITION) {
                selectionListener.onPhotoClicked(photos.get(at), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        PhotoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
