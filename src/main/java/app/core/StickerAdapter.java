/*
 * Grid adapter over sticker asset paths. The constructor keeps only paths whose assets exist, and
 * each bound cell decodes its bitmap from assets. A tap reports the path at the cell's current
 * position to the listener set through the chainable setListener. The kept list is fixed after
 * construction, so positions always index it.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker grid: one cell per sticker asset; a tap hands the asset's path to the listener. Paths whose asset
 * is not shipped are left out.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface StickerClickListener {
        void onStickerSelected(String assetPath);
    }

    private final Activity activity;
    private final List<String> paths = new ArrayList<>();
    private StickerClickListener listener;

    public StickerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        for (String path : paths) {
            // Filtering here makes positions refer only to existing assets; if none exist, the
            // grid is empty.
            if (AssetUtils.exists(activity.getResources(), path)) this.paths.add(path);
        }
    }

    public StickerAdapter setListener(StickerClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The bitmap is decoded again every time a cell is bound.
        holder.image.setImageBitmap(AssetUtils.loadBitmap(activity.getResources(), paths.get(position)));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than at bind time, so a recycled
            // holder reports its current item; taps before setListener, or on a detached holder,
            // are ignored.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onStickerSelected(paths.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_sticker);
        }
    }
}
