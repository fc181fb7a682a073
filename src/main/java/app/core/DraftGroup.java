/*
 * One AdapterItem section of the draft list. It binds a header built from its key and one row per
 * draft with cover, checkbox and delete button, and sends row events to the owning
 * DraftListFragment. Selection lives in each Draft's selected flag. totalSelectedCount is handed
 * in from outside and decides only whether checkboxes show and whether a tap selects instead of
 * opening.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of drafts in the draft list: a date header and a cover per draft. A tap opens the
 * draft, or, once something is selected, toggles its selection; a long press selects.
 */
public class DraftGroup extends AdapterItem {

    private final String key;
    private final List<Draft> drafts;
    private final DraftListFragment listener;
    private final Context context;
    /**
     * Changed only by the constructor, setTotalSelectedCount and clearSelection. toggle leaves it
     * alone, so it holds whatever count was last handed in.
     */
    private int totalSelectedCount;

    public interface DraftGroupListener {
        void onGroupChanged(@NonNull String key, @NonNull DraftGroup group);

        void onDraftSend(@NonNull String key, int position, Draft draft);

        void onDraftChecked(@NonNull String key, int position, Draft draft, int isSelected);

        void onSelectCountChanged(int selectCount);
    }

    public DraftGroup(String key, List<Draft> drafts, DraftListFragment listener, Context context, int totalSelectedCount) {
        // The adapter uses this item layout id as the row view type.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_draft)
                .headerResourceId(R.layout.item_section_header_draft)
                .build());
        this.key = key;
        this.drafts = drafts;
        this.listener = listener;
        this.context = context;
        this.totalSelectedCount = totalSelectedCount;
    }

    public List<Draft> getSelectedDrafts() {
        List<Draft> selected = new ArrayList<>();
        for (Draft draft : drafts) {
            if (draft.selected) selected.add(draft);
        }
        return selected;
    }

    /**
     * Recounted by scanning every draft on each call; nothing is cached.
     */
    public int getSelectedCount() {
        return getSelectedDrafts().size();
    }

    public void clearSelection() {
        for (Draft draft : drafts) draft.selected = false;
        totalSelectedCount = 0;
    }

    public void selectAll() {
        // Leaves totalSelectedCount unchanged, so whether checkboxes show still depends on the
        // count set from outside.
        for (Draft draft : drafts) draft.selected = true;
    }

    public void setTotalSelectedCount(int count) {
        totalSelectedCount = count;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        // ViewHolder is abstract, hence the empty anonymous subclass. Views are looked up again on
        // every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_header))
                .setText(MediaUtils.formatTimestamp(key, "MMM dd yyyy"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Draft draft = drafts.get(position);
        ImageView cover = holder.itemView.findViewById(R.id.iv_draft);
        ImageView check = holder.itemView.findViewById(R.id.iv_check);
        Glide.with(context).load(draft.imagePreview).centerCrop().into(cover);
        // While the count is above zero every row shows its checkbox; at zero all are hidden.
        check.setVisibility(totalSelectedCount > 0 ? View.VISIBLE : View.GONE);
        check.setImageResource(draft.selected ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        // Listeners are set again on each bind, so the lambdas capture this bind's draft and
        // position.
        holder.itemView.findViewById(R.id.btn_delete_draft).setOnClickListener(v -> listener.onDeleteDraft(draft));
        holder.itemView.setOnClickListener(v -> {
            // Once anything counts as selected, a tap toggles the row instead of opening the
            // draft.
            if (totalSelectedCount > 0) {
                toggle(position, draft);
            } else {
                listener.onDraftSend(key, position, draft);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            toggle(position, draft);
            return true;
        });
    }

    private void toggle(int position, Draft draft) {
        // Flips the flag, then reports 1 or 0 to the fragment before telling it that the selection
        // changed.
        draft.selected = !draft.selected;
        listener.onDraftChecked(key, position, draft, draft.selected ? 1 : 0);
        listener.onSelectionChanged();
    }
}
