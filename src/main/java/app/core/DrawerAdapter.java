/*
 * Binds a list of RecordInfo folders to rows of the gallery drawer and reports taps through an
 * optional OnFolderSelectedListener. FolderHolder looks up each row's views once, and each bind
 * refills them. The nested DividerDecoration paints one drawable under the rows that are laid out.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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
 * The gallery's folder drawer: one row per folder with its cover, title and photo count.
 * The cover is loaded from the content URI when there is one, else from the path.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.FolderHolder> {

    public interface OnFolderSelectedListener {
        void onFolderSelected(int position);
    }

    /**
     * Kept by reference, so changes to the caller's list show only after the caller notifies the
     * adapter.
     */
    private final List<RecordInfo> folders;
    private final Context context;
    /**
     * May stay null; taps are then ignored.
     */
    private OnFolderSelectedListener listener;

    public DrawerAdapter(List<RecordInfo> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        RecordInfo folder = folders.get(position);
        holder.title.setText(folder.getTitle());
        holder.count.setText(String.valueOf(folder.photoCount));
        // A non-null coverUri wins over coverPath. When both are null, no load is started.
        Object cover = folder.coverUri != null ? folder.coverUri : folder.coverPath;
        if (cover != null) {
            Glide.with(context).load(cover).centerCrop().into(holder.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows moves since the bind. It can be
                // RecyclerView.NO_POSITION (-1) while the row is pending removal.
                listener.onFolderSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Caches the title, count and cover views so binding skips findViewById.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;
        final ImageView cover;

        FolderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.folder_title);
            count = itemView.findViewById(R.id.folder_count);
            cover = itemView.findViewById(R.id.folder_cover);
        }
    }

    /**
     * Draws the divider under every row but the last.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;

        public DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Stops before the last attached child. With 5 children on screen, dividers go under
            // children 0 to 3 only.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                int top = child.getBottom();
                // One drawable serves every row, so its bounds are reset before each draw. It
                // spans the width inside the parent's padding, starts at the child's bottom and is
                // as tall as its intrinsic height.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
