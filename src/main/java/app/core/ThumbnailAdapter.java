/*
 * Adapter over the photos picked in the gallery. addPhoto appends a photo and inserts its cell;
 * tapping a cell removes that photo and tells the listener the selection shrank. After either
 * change, selectedPosition points at the last photo, or 0 when none are left. getSelectedPhotos
 * returns the field itself, so callers see later changes.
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

import java.util.ArrayList;

/**
 * The gallery's strip of picked photos. Tapping a photo in the strip takes it out again.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    public interface OnSelectionListener {
        void onSelectionDecreased();

        void onPhotoClicked(PhotoModel photo, View view);
    }

    private final Context context;
    private final OnSelectionListener listener;
    private final ArrayList<PhotoModel> selectedPhotos = new ArrayList<>();
    private int selectedPosition = 0;

    public ThumbnailAdapter(Context context, OnSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addPhoto(PhotoModel photo) {
        selectedPhotos.add(photo);
        // The new photo is last, so its index is size minus one; the third photo gets 2.
        selectedPosition = selectedPhotos.size() - 1;
        notifyItemInserted(selectedPosition);
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public ArrayList<PhotoModel> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        PhotoModel photo = selectedPhotos.get(position);
        // A content URI is loaded when the photo has one, otherwise the file path.
        Glide.with(context).load(photo.uri != null ? photo.uri : photo.imgPath).centerCrop().into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, since earlier removals shift the cells after them.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPhotos.remove(at);
            // Math.max keeps the index at 0 rather than -1 once the last photo is gone.
            selectedPosition = Math.max(0, selectedPhotos.size() - 1);
            notifyItemRemoved(at);
            listener.onSelectionDecreased();
        });
    }

    @Override
    public int getItemCount() {
        return selectedPhotos.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ThumbHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
