/*
 * Binds one section of audio files in a sectioned RecyclerView list: a header row showing the
 * formatted section id, and one row per MusicData showing title, duration and file size, with a
 * native ad slot in some rows for non-premium users. The adapter keeps the full section list, a
 * filtered visible list that drives row positions and counts, and a selected list, and each item's
 * own selected flag mirrors membership in that selected list. Clicks, long presses and the more
 * button are reported to an AudioActionListener keyed by the section id. Selection mode changes
 * only through setSelectionMode, so the host must switch it after being notified.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bsoft.core.NativeAdBinder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.MusicData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class AudioListAdapter extends AdapterItem implements Filterable {
    private final Context context;
    private final String sectionId;
    /**
     * Stored as passed, not copied, so reset and setAllSelected change flags on items the caller
     * also holds; filter reads it as the unfiltered source.
     */
    private final List<MusicData> originalItems;
    /**
     * A separate list rebuilt by filter; its indices are the row positions used by binding and
     * clicks.
     */
    private final List<MusicData> visibleItems;
    /**
     * Kept in the order items were chosen; its size, not selectedCount, is what getSelectedCount
     * reports to the listener.
     */
    private final List<MusicData> selectedItems;
    private final AudioActionListener listener;
    /**
     * Written by reset, syncSelectedItems, setAllSelected and setSelectedCount, while the counts
     * passed to the listener come from selectedItems.
     */
    private int selectedCount;
    /**
     * When true, row clicks toggle selection and rows show a checkbox; when false, clicks open the
     * item and the more button shows.
     */
    private boolean selectionMode;

    /**
     * Starts with nothing selected, selection mode off and every item visible.
     */
    AudioListAdapter(@NonNull String section, @NonNull List<MusicData> originalItems, @NonNull AudioActionListener listener, Context context, int index) {
        super(SectionParameters.builder().itemResourceId(R.layout.item_section_audio).headerResourceId(R.layout.item_section_header_draft).build());
        this.selectedItems = new ArrayList<>();
        this.selectedCount = 0;
        this.selectionMode = false;
        this.sectionId = section;
        this.originalItems = originalItems;
        this.listener = listener;
        this.context = context;
        this.visibleItems = new ArrayList<>(originalItems);
    }

    private boolean onItemLongClick(AudioItemViewHolder holder, int pos, MusicData item, View view) {
        this.toggleSelection(holder, pos, this.sectionId);
        // firstSelection is true whenever the toggle leaves exactly one item selected, including
        // after deselecting from two down to one.
        this.listener.onSelectionUpdated(this.sectionId, pos, item, this.getSelectedCount(), this.getSelectedCount() == 1);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Consumed, so no click follows the long press and toggles the selection back.
        return true;
    }

    private void toggleSelection(AudioItemViewHolder holder, int pos, String sectionId) {
        // pos must index the filtered list, as bound by onBindViewHolder, not originalItems.
        MusicData item = this.visibleItems.get(pos);
        if (item.selected) {
            this.selectedItems.remove(item);
            item.selected = false;
            holder.checkBox.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            item.selected = true;
            this.selectedItems.add(item);
            holder.checkBox.setImageResource(R.drawable.ic_check_box_black_24dp);
        }

        // Nothing here turns selectionMode on, so until the host calls setSelectionMode, every
        // long press reports onSelectionToggled again.
        if (!this.selectionMode) {
            this.listener.onSelectionToggled(sectionId, pos);
        }

    }

    private void handleItemClick(AudioItemViewHolder holder, int pos, MusicData item, View view) {
        if (this.selectionMode) {
            this.toggleSelection(holder, pos, this.sectionId);
            this.listener.onSelectionUpdated(this.sectionId, pos, item, this.getSelectedCount(), this.getSelectedCount() == 1);
        } else {
            this.listener.onItemClick(this.sectionId, pos, item);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AudioItemViewHolder holder = (AudioItemViewHolder)viewHolder;
        // Non-premium users get a native ad in every seventh row
        if (!PremiumChecker.isPremium() && position % 7 == 2) {
            // Positions 2, 9, 16 and so on qualify, counted within this section, and AdProvider is
            // asked for an ad on each bind of such a row.
            NativeAd ad = AdProvider.takeNativeAd(this.context);
            if (ad != null) {
                NativeAdBinder.bind(ad, holder.adContainer, false);
            } else {
                // The row keeps no blank ad space when no ad is available.
                holder.adContainer.setVisibility(View.GONE);
            }
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }

        MusicData item = this.visibleItems.get(position);
        if (this.selectionMode) {
            // The checkbox and the more button are never shown together.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        // Set from the item's flag on every bind because recycled holders still show the previous
        // item's icon.
        holder.checkBox.setImageResource(item.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        holder.titleView.setText(item.title);
        // File.length returns 0 for a missing file, so a deleted track shows a zero size instead
        // of failing.
        holder.infoView.setText(MediaUtils.formatElapsedTime(item.getDuration()) + "  |  " + MediaUtils.formatFileSize((new File(item.path)).length(), true));
        // These listeners capture this bind's position and item, so rows must be rebound after
        // filter changes visibleItems for clicks to reach the right entry.
        holder.moreButton.setOnClickListener((view) -> {
            this.handleItemOpen(item, position, view);
        });
        holder.rootView.setOnClickListener((view) -> {
            this.handleItemClick(holder, position, item, view);
        });
        holder.rootView.setOnLongClickListener((view) -> {
            return this.onItemLongClick(holder, position, item, view);
        });
    }

    @Override
    public void reset() {
        // Leaves visibleItems untouched, so an active filter stays applied after the reset.
        this.selectedCount = 0;
        this.selectionMode = false;
        this.selectedItems.clear();
        // Items hidden by an active filter are unflagged too, as they leave selectedItems.
        Iterator<MusicData> iterator = this.originalItems.iterator();

        while(iterator.hasNext()) {
            MusicData item = iterator.next();
            item.selected = false;
        }

    }

    /**
     * Unlike setAllSelected(true), items hidden by the filter keep whatever flag they had.
     */
    public void syncSelectedItems() {
        this.selectedItems.clear();
        // Replaces the selection with every visible item, flagging them and updating selectedCount.
        this.selectedItems.addAll(this.visibleItems);
        for (MusicData item : this.visibleItems) {
            item.selected = true;
        }
        this.selectedCount = this.selectedItems.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        SectionHeaderViewHolder holder = (SectionHeaderViewHolder)viewHolder;
        // The section id is handed to MediaFileUtils.formatTimestamp with the pattern "MMM dd,
        // yyyy" to build the header text.
        holder.headerTitle.setText(MediaFileUtils.formatTimestamp(this.sectionId, "MMM dd, yyyy"));
    }

    @Override
    public void filter(@NonNull String text) {
        // An empty query restores every item and shows the section even if it has no items.
        if (TextUtils.isEmpty(text)) {
            this.visibleItems.clear();
            this.visibleItems.addAll(this.originalItems);
            this.setVisible(true);
        } else {
            this.visibleItems.clear();
            Iterator<MusicData> iterator = this.originalItems.iterator();

            while(iterator.hasNext()) {
                MusicData item = iterator.next();
                // The null title is replaced in the shared item itself, and an empty title never
                // contains a non-empty query, so such items are always filtered out.
                if (item.title == null) {
                    item.title = "";
                }

                // Both sides are lowercased in the default locale, making this a case-insensitive
                // substring test: query "Rock" keeps "Classic rock".
                String itemTitle = item.title.toLowerCase(Locale.getDefault());
                if (itemTitle.contains(text.toLowerCase(Locale.getDefault()))) {
                    this.visibleItems.add(item);
                }
            }

            // A section with no matches hides itself.
            this.setVisible(!this.visibleItems.isEmpty());
        }
    }

    @Override
    public void setAllSelected(boolean select) {
        // Items hidden by an active filter are unflagged, as they are left out of selectedItems.
        Iterator<MusicData> iterator = this.originalItems.iterator();

        while(iterator.hasNext()) {
            MusicData item = iterator.next();
            // With five items and two left by the filter, true flags those two and clears the
            // other three, and false clears all five.
            item.selected = select && this.visibleItems.contains(item);
        }

        if (select) {
            this.selectedItems.clear();
            this.selectedItems.addAll(this.visibleItems);
        } else {
            this.selectedItems.clear();
        }

        this.selectedCount = this.selectedItems.size();
    }

    private void handleItemOpen(MusicData item, int position, View view) {
        // Reported regardless of selection mode, though the button is hidden while selection mode
        // is on.
        this.listener.onItemOpened(item, this.sectionId, position);
    }

    public int getVisibleCount() {
        return this.visibleItems.size();
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    public List<MusicData> getVisibleItems() {
        // Returns the live list, so a caller's changes alter what the adapter shows and counts.
        return this.visibleItems;
    }

    public List<MusicData> getSelectedItems() {
        // Also the live list; adding here without setting an item's flag breaks the mirror between
        // flags and membership.
        return this.selectedItems;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    @Override
    public int getItemCount() {
        // Hidden items take no rows because only the filtered list is counted.
        return this.visibleItems.size();
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new AudioItemViewHolder(view);
    }

    /**
     * Every callback carries the section id so one listener can serve several section adapters.
     */
    interface AudioActionListener {
        void onItemClick(@NonNull String sectionId, int position, MusicData item);

        void onSelectionToggled(String sectionId, int position);

        void onSelectionUpdated(@NonNull String sectionId, int position, MusicData item, int selectedCount, boolean firstSelection);

        void onAdapterAttached(@NonNull String sectionId, @NonNull AudioListAdapter adapter);

        void onItemOpened(MusicData item, String sectionId, int position);
    }
}

/**
 * Looks up every row view once at creation so binding does not search the view tree again.
 */
final class AudioItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView checkBox;
    final View moreButton;
    final TextView titleView;
    final TextView infoView;
    final View rootView;
    final FrameLayout adContainer;

    AudioItemViewHolder(View view) {
        super(view);
        checkBox = view.findViewById(R.id.iv_check);
        moreButton = view.findViewById(R.id.btn_more);
        titleView = view.findViewById(R.id.tv_title);
        infoView = view.findViewById(R.id.tv_info);
        rootView = view.findViewById(R.id.layout_root);
        adContainer = view.findViewById(R.id.layout_ad);
    }
}

final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView headerTitle;

    SectionHeaderViewHolder(View view) {
        super(view);
        // The header layout's root must itself be a TextView, or this cast throws
        // ClassCastException.
        headerTitle = (TextView) view;
    }
}
