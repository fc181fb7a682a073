/*
 * Base for single-choice thumbnail strips. Subclasses fill a cell's picture or label through bind
 * and react to taps in onPicked. This class inflates cells, frames the selected position and moves
 * the selection on tap. The selected index is its only state.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.List;

/** A strip of picture thumbnails (item_tool_thumb), the picked one framed; a tap reports (last, now). */
public abstract class ThumbAdapter<T> extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    protected final List<T> items;
    private int selected;

    protected ThumbAdapter(List<T> items, int selected) {
        this.items = items;
        this.selected = selected;
    }

    /** Shows item position: its picture in image, or a word in label. */
    protected abstract void bind(ImageView image, TextView label, int position);

    protected abstract void onPicked(int last, int now);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView label = holder.itemView.findViewById(R.id.txt_thumb);
        // Cleared before bind because cells are recycled; otherwise an image-only subclass would
        // show an old cell's text.
        label.setText(null);
        bind(holder.itemView.findViewById(R.id.img_thumb), label, position);
        // Colour 0 is fully transparent, which removes the frame from a recycled cell that was
        // framed before.
        holder.itemView.setBackgroundColor(position == selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.color_organe) : 0);
        holder.itemView.setOnClickListener(v -> {
            // Both positions are redrawn so the frame moves: picking 3 while 1 is selected rebinds
            // 1 and 3, then calls onPicked(1, 3).
            int last = selected;
            selected = holder.getBindingAdapterPosition();
            notifyItemChanged(last);
            notifyItemChanged(selected);
            onPicked(last, selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
