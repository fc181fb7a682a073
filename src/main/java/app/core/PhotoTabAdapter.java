/*
 * RecyclerView adapter for a strip of photo tabs, each a thumbnail with a two-digit number and a
 * selection marker, sized to one fifth of the screen width. Items flagged as placeholders are
 * drawn blank and ignore clicks and moves. The drag logic treats positions 0, 1 and the last two
 * as fixed. selectedPosition is state shared by binding, clicks and moves and is kept in step with
 * each item's selected flag. A click reports the tab at once and moves the marker 250 ms later,
 * while a long click selects immediately and asks the listener to start a drag. onItemMove
 * reorders items while dragging, and onItemDropped redraws everything and reports the new order.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PhotoTabAdapter extends RecyclerView.Adapter<PhotoTabAdapter.PhotoTabViewHolder> implements ItemTouchCallback {

    private final List<ImageItem> items;
    private final Context context;
    private final RequestOptions options;
    private final OnTabActionListener listener;
    /**
     * Starts at 2, so the constructor needs at least three items or the get call below throws.
     */
    private int selectedPosition = 2;

    public PhotoTabAdapter(List<ImageItem> items, Context context, OnTabActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        this.items.get(selectedPosition).selected = true;
        // Thumbnails are center-cropped to 200 by 200 pixels, with ic_image_error drawn when
        // loading fails.
        options = new RequestOptions()
                .centerCrop()
                .override(200, 200)
                .error(R.drawable.ic_image_error);
    }

    private void onItemClick(PhotoTabViewHolder holder, View view) {
        if (items.get(holder.getAbsoluteAdapterPosition()).placeholder) {
            return;
        }
        listener.onTabSelected(holder.getAbsoluteAdapterPosition());
        // The listener is told right away; the no-argument Handler posts to the current thread's
        // Looper, and the marker moves after 250 ms.
        new Handler().postDelayed(() -> selectAfterDelay(holder), 250);
    }

    /**
     * Returns false on every path, so the long click is never reported as consumed.
     */
    private boolean onItemLongClick(PhotoTabViewHolder holder, View view) {
        if (items.get(holder.getAbsoluteAdapterPosition()).placeholder) {
            return false;
        }
        // The old tab is cleared and redrawn only when the long-pressed tab is a different one.
        if (selectedPosition != holder.getAbsoluteAdapterPosition()) {
            items.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = holder.getAbsoluteAdapterPosition();
        items.get(selectedPosition).selected = true;
        listener.onStartDrag(holder);
        listener.onTabSelected(selectedPosition);
        return false;
    }

    private void selectAfterDelay(PhotoTabViewHolder holder) {
        // NO_POSITION means the holder was unbound or removed during the delay, so there is no tab
        // to select.
        if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        items.get(selectedPosition).selected = false;
        notifyItemChanged(selectedPosition);
        selectedPosition = holder.getAbsoluteAdapterPosition();
        items.get(selectedPosition).selected = true;
        notifyItemChanged(selectedPosition);
    }

    public void adjustItemWidth(PhotoTabViewHolder holder) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: a 1080-pixel-wide display gives 216-pixel tabs.
        holder.itemView.getLayoutParams().width = displayMetrics.widthPixels / 5;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoTabViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // The marker shows only on the selected position, and stays hidden if the selected item is
        // a placeholder.
        PhotoTabViewHolder.getSelectedView(holder).setVisibility(
                (!items.get(selectedPosition).placeholder && selectedPosition == position) ? View.VISIBLE : View.GONE
        );
        PhotoTabViewHolder.getCountView(holder).setVisibility(
                item.placeholder ? View.GONE : View.VISIBLE
        );
        // position - 1 - so the first regular item at position 2 is numbered 01.
        PhotoTabViewHolder.getCountView(holder).setText(
                String.format(
                        Locale.getDefault(),
                        "%02d", position - 1
                )
        );
        if (item.placeholder) {
            PhotoTabViewHolder.getThumbView(holder).setImageBitmap(null);
            // INVISIBLE rather than GONE keeps the placeholder's space in the strip.
            PhotoTabViewHolder.getThumbView(holder).setVisibility(View.INVISIBLE);
        } else {
            PhotoTabViewHolder.getThumbView(holder).setVisibility(View.VISIBLE);
            // Above API level Q the item's uri is loaded; on Q and below its file path is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                com.bumptech.glide.Glide.with(context)
                        .load(item.uri)
                        .apply(options)
                        .into(PhotoTabViewHolder.getThumbView(holder));
            } else
                com.bumptech.glide.Glide.with(context)
                        .load(item.path)
                        .apply(options)
                        .into(PhotoTabViewHolder.getThumbView(holder));
        }

        // Listeners are reattached on every bind and read the holder's position at click time, so
        // they follow items that have moved.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, view));
        adjustItemWidth(holder);
    }

    @NonNull
    @Override
    public PhotoTabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_edit_tab, viewGroup, false);
        return new PhotoTabViewHolder(view);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder) {
        Logger.logInfoDefaultTag("pos   " + fromPosition + "___" + toPosition);
        // An out-of-range position skips the move but still returns true; false is returned only
        // when a placeholder is involved.
        if (fromPosition < items.size() && toPosition < items.size()) {
            // Placeholder items can't be moved or replaced.
            if (items.get(fromPosition).placeholder || items.get(toPosition).placeholder) {
                return false;
            }
            // Prevent moving item to the last and last second position.
            if (toPosition == items.size() - 1 || toPosition == items.size() - 2) {
                // Example with 10 items: a target of 9 or 8 becomes 7, and a target of 0 or 1
                // becomes 2 below.
                toPosition = items.size() - 3;
            }
            // Prevent dragging items to the top of the list.
            if (toPosition == 0 || toPosition == 1) {
                toPosition = 2;
            }
            // Adjacent swaps shift the items in between by one. For example, moving from 3 to 5
            // swaps (3,4) then (4,5), so the dragged item lands at 5 and the old items at 4 and 5
            // move to 3 and 4.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // The dragged item becomes the selection; its selected flag travels with it because
            // the swaps move the objects themselves.
            selectedPosition = toPosition;
            listener.onTabMoved(toPosition);
        }
        return true;
    }

    @Override
    public void onItemStateChanged(int actionState, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Marks and redraws only the new position; the previously selected item's flag and view are
     * left as they were.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        items.get(this.selectedPosition).selected = true;
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public void onItemDropped(RecyclerView.ViewHolder viewHolder) {
        // Ignore drops onto the two leading and two trailing items.
        if (viewHolder.getAbsoluteAdapterPosition() < 2 || viewHolder.getAbsoluteAdapterPosition() >= items.size() - 2) {
            return;
        }
        // A full redraw is needed because each tab's number comes from its position, which the
        // moves changed.
        notifyDataSetChanged();
        listener.onTabsReordered();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks to the host: drag start, selection, each intermediate move, and the final reorder
     * after a drop.
     */
    public interface OnTabActionListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onTabSelected(int pos);

        void onTabMoved(int toPosition);

        void onTabsReordered();
    }

    /**
     * Holds a tab's thumbnail, selection marker and number view; on drag selection it shows the
     * marker, and onItemClear does nothing.
     */
    public static class PhotoTabViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        private final ImageView thumbView;
        private final ImageView selectedView;
        private final TextView countView;

        public PhotoTabViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            selectedView = itemView.findViewById(R.id.iv_selected);
            countView = itemView.findViewById(R.id.text_count);
        }

        /**
         * Static accessors through which the adapter reaches the holder's private views.
         */
        static TextView getCountView(PhotoTabViewHolder viewHolder) {
            return viewHolder.countView;
        }

        static ImageView getThumbView(PhotoTabViewHolder viewHolder) {
            return viewHolder.thumbView;
        }

        static ImageView getSelectedView(PhotoTabViewHolder viewHolder) {
            return viewHolder.selectedView;
        }

        @Override
        public void onItemSelected() {
            selectedView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClear() {

        }
    }
}
