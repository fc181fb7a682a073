/*
 * Section of a sectioned grid for one key's media items, with ad slots, search filtering and
 * multi-selection. originalItems keeps the full list and filteredItems is what the grid shows;
 * filter rebuilds filteredItems and hides the section when a query matches nothing. Selection is
 * held twice, in each ImageItem's selected flag and in selectedItems, and toggleSelection,
 * setAllSelected and reset update both. Taps follow selectionMode: normally they report item or
 * image clicks, and in selection mode they toggle the check box. A long press always toggles.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bsoft.core.NativeAdBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One day of saved photos in the studio grid, with search and multi-selection. Positions handed to
 * the listener index the filtered list.
 */
final class VideoGroupItem extends AdapterItem implements Filterable {

    interface GroupListener {
        void onGroupChanged(String groupKey, int position);

        void onGroupHeaderClick(@NonNull String groupKey, @NonNull VideoGroupItem group);

        void onItemClick(ImageItem item, String groupKey, int position);

        void onItemSelected(@NonNull String groupKey, int position, ImageItem item, int selectedCount, boolean isSelected);

        void onImageClick(@NonNull String groupKey, int position, ImageItem item, ImageView imageView);
    }

    private final String key;
    private final List<ImageItem> originalItems;
    private final List<ImageItem> filteredItems;
    private final List<ImageItem> selectedItems = new ArrayList<>();
    private final GroupListener listener;
    private final Context context;
    /**
     * Every thumbnail is centre-cropped and loaded at 330 by 200 pixels, whatever the cell size.
     */
    private final RequestOptions requestOptions = new RequestOptions().centerCrop().override(330, 200);
    private boolean selectionMode;

    VideoGroupItem(@NonNull String key, @NonNull List<ImageItem> items, @NonNull GroupListener listener, Context context, int totalSelected) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_section_video)
                .headerResourceId(R.layout.item_section_header_draft)
                .build());
        this.key = key;
        this.originalItems = items;
        // A copy, so filtering never changes the list passed in, which originalItems keeps as the
        // full source.
        this.filteredItems = new ArrayList<>(items);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new VideoViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder h = (HeaderViewHolder) holder;
        // The key is formatted by MediaFileUtils with a month, day and year pattern for the
        // header.
        h.dateText.setText(MediaFileUtils.formatTimestamp(key, "MMM dd, yyyy"));
        h.dateText.setOnClickListener(v -> listener.onGroupHeaderClick(key, this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        // As in the video grid, rows 2, 9, 16 ... carry a native ad for non-premium users.
        NativeAd nativeAd = !PremiumChecker.isPremium() && position % 7 == 2 ? AdProvider.takeNativeAd(context) : null;
        // Hiding the container whenever no ad is bound matters because holders are reused from ad
        // rows.
        if (nativeAd != null) {
            NativeAdBinder.bind(nativeAd, h.adContainer, true);
        } else {
            h.adContainer.setVisibility(View.GONE);
        }
        ImageItem item = filteredItems.get(position);
        // Selection mode swaps the preview button for the check box, and the icon follows the
        // item's own flag, so a rebind keeps it.
        h.previewButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        h.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        h.checkBox.setImageResource(item.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        // On API levels above Q, a content URI is loaded when the item has one; older levels, and
        // items without a URI, load by file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && item.uri != null) {
            Glide.with(context).load(item.uri).apply(requestOptions).into(h.thumbnail);
        } else {
            Glide.with(context).load(item.path).apply(requestOptions).into(h.thumbnail);
        }
        h.title.setText(item.title);
        // The position captured here indexes filteredItems as it was at bind time.
        h.previewButton.setOnClickListener(v -> listener.onItemClick(item, key, position));
        h.thumbnail.setOnClickListener(v -> {
            if (selectionMode) {
                toggleSelection(h, position);
            } else {
                listener.onImageClick(key, position, item, h.thumbnail);
            }
        });
        // A long press toggles even outside selection mode and consumes the event, so no ordinary
        // click follows.
        h.thumbnail.setOnLongClickListener(v -> {
            toggleSelection(h, position);
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        });
    }

    private void toggleSelection(VideoViewHolder holder, int position) {
        ImageItem item = filteredItems.get(position);
        // Flag and list change together, and the list is what getSelectedCount and
        // getSelectedItems report.
        item.selected = !item.selected;
        if (item.selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        holder.checkBox.setImageResource(item.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        // Outside selection mode, which only a long press reaches, the listener first learns which
        // section and position changed; every toggle then reports the new count and state.
        if (!selectionMode) {
            listener.onGroupChanged(key, position);
        }
        listener.onItemSelected(key, position, item, getSelectedCount(), item.selected);
    }

    @Override
    public void filter(String query) {
        filteredItems.clear();
        for (ImageItem item : originalItems) {
            // A case-insensitive substring test in the default locale: "beach" matches "My Beach
            // Trip", and an item with no title matches only an empty query.
            if (TextUtils.isEmpty(query) || (item.title != null
                    && item.title.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())))) {
                filteredItems.add(item);
            }
        }
        // An empty query keeps the section visible even with no items, while a query that matches
        // nothing hides it.
        setVisible(!filteredItems.isEmpty() || TextUtils.isEmpty(query));
    }

    @Override
    public void setAllSelected(boolean selected) {
        // Only filtered items change; items outside the filter keep their flag but drop out of
        // selectedItems.
        selectedItems.clear();
        for (ImageItem item : filteredItems) {
            item.selected = selected;
        }
        if (selected) {
            selectedItems.addAll(filteredItems);
        }
    }

    @Override
    public void reset() {
        // Clears flags only on filtered items, the same as setAllSelected(false).
        selectionMode = false;
        selectedItems.clear();
        for (ImageItem item : filteredItems) {
            item.selected = false;
        }
    }

    public String getKey() {
        return key;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public int getTotalCount() {
        // Counts filtered items, so during a search the total is the number of matches.
        return filteredItems.size();
    }

    /** The check boxes follow setSelectionMode here; the list's total changes nothing in a group. */
    public void setTotalSelected(int totalSelected) {
    }

    public void setSelectionMode(boolean selectionMode) {
        // Only the field changes; cells show the new mode when they are next bound.
        this.selectionMode = selectionMode;
    }

    public List<ImageItem> getSelectedItems() {
        return selectedItems;
    }
}
