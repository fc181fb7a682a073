/*
 * One RecyclerView section of video items under a date header named by sectionKey. filter rebuilds
 * filteredItems from originalItems, and every adapter position here indexes filteredItems. Binding
 * loads thumbnails with Glide, may show a native ad in some rows, and wires clicks. Taps toggle
 * selection or go to the Listener, depending on selectionMode. Selection lives both in each item's
 * selected flag and in selectedItems, and toggleSelection, setAllSelected, selectAll and reset
 * keep the two in step.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bsoft.core.NativeAdBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.android.gms.ads.nativead.NativeAd;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Section adapter that handles a section of video items with selection support.
 */
final class VideoSection extends AdapterItem implements Filterable {

    /**
     * Positions passed to onBindViewHolder and toggleSelection index this list, not originalItems.
     */
    private final List<VideoItem> filteredItems;
    /**
     * The caller's list, held by reference; filter reads it and may change item titles in it.
     */
    private final List<VideoItem> originalItems;
    private final List<VideoItem> selectedItems = new ArrayList<>();
    private final String sectionKey;
    private final Listener listener;
    private final RequestOptions requestOptions;
    private final Context context;
    private int selectedCount = 0;
    private boolean selectionMode = false;

    interface Listener {
        void onItemPreview(VideoItem item, String sectionKey, int position);

        void onSectionBound(@NonNull String sectionKey, @NonNull VideoSection section);

        void onItemSelected(String sectionKey, int position);

        void onItemClickDefault(@NonNull String sectionKey, int position, VideoItem videoItem);

        void onItemClicked(@NonNull String sectionKey, int position, VideoItem videoItem, int selectedCount, boolean isFirst);
    }

    VideoSection(@NonNull String sectionKey, @NonNull List<VideoItem> items, @NonNull Listener listener, Context context, int numColumns) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_section_video)
                .headerResourceId(R.layout.item_section_header_draft)
                .build());
        this.sectionKey = sectionKey;
        this.originalItems = items;
        this.listener = listener;
        this.context = context;
        // The copy means clearing and refilling during filter never alters originalItems.
        this.filteredItems = new ArrayList<>(items);
        // Thumbnails are center-cropped to a fixed 330 by 200 pixel target.
        this.requestOptions = new RequestOptions()
                .centerCrop()
                .override(330, 200);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;

        // For non-premium users, positions 2, 9, 16 and so on (position % 7 == 2) get an ad. If
        // takeNativeAd returns null, that slot is hidden too.
        if (!PremiumChecker.isPremium() && position % 7 == 2) {
            NativeAd nativeAd = AdProvider.takeNativeAd(context);
            if (nativeAd != null) {
                NativeAdBinder.bind(nativeAd, h.adContainer, true);
            } else {
                h.adContainer.setVisibility(View.GONE);
            }
        } else {
            h.adContainer.setVisibility(View.GONE);
        }

        final VideoItem videoItem = filteredItems.get(position);

        if (selectionMode) {
            h.previewButton.setVisibility(View.GONE);
            h.checkBox.setVisibility(View.VISIBLE);
        } else {
            h.previewButton.setVisibility(View.VISIBLE);
            h.checkBox.setVisibility(View.GONE);
        }

        h.checkBox.setImageResource(
                videoItem.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp
        );
        // Above Q the thumbnail is loaded through the content Uri; otherwise it is loaded from the
        // file path. The signature includes createAt, so a changed createAt gives a new cache key
        // and a fresh thumbnail.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Glide.with(context)
                    .load(Uri.parse(videoItem.uri))
                    .apply(requestOptions)
                    .signature(new MediaStoreSignature("video/*", videoItem.createAt, 0))
                    .into(h.thumbnail);
        } else {
            Glide.with(context)
                    .load(videoItem.path)
                    .apply(requestOptions)
                    .signature(new MediaStoreSignature("video/*", videoItem.createAt, 0))
                    .into(h.thumbnail);
        }

        h.title.setText(videoItem.title);
        // The listeners capture this bind's position and item; each rebind replaces them.
        h.previewButton.setOnClickListener(v -> onPreviewClick(videoItem, position, v));
        h.thumbnail.setOnClickListener(v -> onItemClick(h, position, videoItem, v));
        h.thumbnail.setOnLongClickListener(v -> onItemLongClick(h, position, videoItem, v));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder h = (HeaderViewHolder) holder;
        h.dateText.setText(MediaFileUtils.formatTimestamp(sectionKey, "MMM dd, yyyy"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new VideoViewHolder(view);
    }

    /**
     * Filter the items in this section based on the query string.
     */
    @Override
    public void filter(@NonNull String query) {
        // An empty query restores the full list and shows the section again.
        if (TextUtils.isEmpty(query)) {
            filteredItems.clear();
            filteredItems.addAll(originalItems);
            setVisible(true);
        } else {
            filteredItems.clear();
            for (VideoItem item : originalItems) {
                // Null titles are replaced in place on the shared items, so the change outlasts
                // the filter.
                if (item.title == null) {
                    item.title = "";
                }
                // Case-insensitive substring match in the default locale; for example, the title
                // "Trip" matches the query "TRI".
                if (item.title.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                    filteredItems.add(item);
                }
            }
            // The section hides itself when no item matches.
            setVisible(!filteredItems.isEmpty());
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void setAllSelected(boolean selectAll) {
        // Only filtered items change; items hidden by the filter keep their flags and drop out of
        // selectedItems.
        for (VideoItem item : filteredItems) {
            item.selected = selectAll;
        }
        if (selectAll) {
            this.selectedItems.clear();
            this.selectedItems.addAll(filteredItems);
        } else {
            this.selectedItems.clear();
        }
        selectedCount = this.selectedItems.size();
    }

    @Override
    public void reset() {
        selectedCount = 0;
        selectionMode = false;
        selectedItems.clear();
        // Flags are cleared on filtered items only.
        for (VideoItem videoItem : filteredItems) {
            videoItem.selected = false;
        }
    }

    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
    }

    public int getFilteredCount() {
        return filteredItems.size();
    }

    public List<VideoItem> getFilteredItems() {
        return filteredItems;
    }

    public List<VideoItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Sets each filtered item's selected flag too, so a later tap deselects it.
     */
    public void selectAll() {
        for (VideoItem item : filteredItems) {
            item.selected = true;
        }
        selectedItems.clear();
        selectedItems.addAll(filteredItems);
    }

    public String getSectionKey() {
        return sectionKey;
    }

    private void onPreviewClick(VideoItem videoItem, int position, View view) {
        listener.onItemPreview(videoItem, sectionKey, position);
    }

    private void onItemClick(VideoViewHolder holder, int position, VideoItem videoItem, View view) {
        if (selectionMode) {
            toggleSelection(holder, position, sectionKey);
            // The count is taken after the toggle. isFirst is true whenever exactly one item is
            // left selected, whether from a first pick or after deselecting down to one.
            listener.onItemClicked(sectionKey, position, videoItem, getSelectedCount(), getSelectedCount() == 1);
        } else {
            listener.onItemClickDefault(sectionKey, position, videoItem);
        }
    }

    /**
     * Toggles even outside selection mode. The long press is consumed, so no click follows on
     * release.
     */
    private boolean onItemLongClick(VideoViewHolder holder, int position, VideoItem videoItem, View view) {
        toggleSelection(holder, position, sectionKey);
        listener.onItemClicked(sectionKey, position, videoItem, getSelectedCount(), getSelectedCount() == 1);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }

    private void toggleSelection(VideoViewHolder holder, int position, String sectionKey) {
        VideoItem item = filteredItems.get(position);
        if (item.selected) {
            // Removal uses equals. The flag is flipped after removal here and before adding below,
            // so the list and flag agree once this returns.
            this.selectedItems.remove(item);
            item.selected = false;
        } else {
            item.selected = true;
            this.selectedItems.add(item);
        }
        holder.checkBox.setImageResource(
                item.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp
        );

        // Clicks outside selection mode go to onItemClickDefault, so in practice only a long press
        // reaches this call, and it does so before onItemClicked.
        if (!this.selectionMode) {
            listener.onItemSelected(sectionKey, position);
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }
}

/**
 * Looks up each child view by id once per holder; onBindViewHolder reuses them.
 */
final class VideoViewHolder extends RecyclerView.ViewHolder {
    final FrameLayout adContainer;
    final View previewButton;
    final ImageView checkBox;
    final ImageView thumbnail;
    final TextView title;

    VideoViewHolder(View view) {
        super(view);
        adContainer = view.findViewById(R.id.layout_ad);
        previewButton = view.findViewById(R.id.btn_more);
        checkBox = view.findViewById(R.id.iv_check);
        thumbnail = view.findViewById(R.id.iv_thumbnail);
        title = view.findViewById(R.id.tv_title);
    }
}

final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView dateText;

    HeaderViewHolder(View view) {
        super(view);
        // The header layout's root must itself be a TextView, or this cast throws.
        dateText = (TextView) view;
    }
}
