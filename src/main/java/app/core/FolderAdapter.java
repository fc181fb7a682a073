/*
 * Binds album items into a RecyclerView list and passes a row tap on to the listener. Each row
 * shows the album name with its photo count and uses the first photo as the cover. setFolders
 * replaces the list reference, and the caller must then notify the adapter itself.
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

/** The photo albums of ImageSelectFragment: cover, name and photo count; a tap opens the album. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private final Context context;
    private final OnFolderClickListener listener;
    private List<AlbumItem> folders;

    public FolderAdapter(Context context, List<AlbumItem> folders, OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    /** Called off the main thread: the caller notifies once back on it. */
    public void setFolders(List<AlbumItem> folders) {
        // Only swaps the reference and makes no notify call, so the rows shown stay stale until
        // the caller notifies.
        this.folders = folders;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        AlbumItem folder = folders.get(position);
        // For example, an album "Camera" with 12 photos reads "Camera (12)".
        holder.name.setText(folder.name + " (" + folder.images.size() + ")");
        // An empty album loads no cover.
        if (!folder.images.isEmpty()) {
            ImageItem cover = folder.images.get(0);
            // Above API 29 the photo is loaded by content uri; on API 29 and below it is loaded by
            // file path.
            Glide.with(context).load(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? cover.uri : cover.path).centerCrop().into(holder.cover);
        }
        // Captures the album bound to this row, so the tap reports that item.
        holder.itemView.setOnClickListener(v -> listener.onFolderSelected(folder));
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after setFolders the count follows the new list.
        return folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        FolderViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_thumb);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnFolderClickListener {
        void onFolderSelected(AlbumItem folder);
    }
}
