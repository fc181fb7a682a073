/*
 * Shows the saved drafts in a two-column grid, grouped by creation day, with multi-select, delete
 * and open-in-preview. loadDrafts queries the repository on an IO thread, onDraftsLoaded fills the
 * flat drafts list, and rebuildGroups buckets it into draftsByDate, then sorted sections, then one
 * DraftGroup per section, which the adapter shows. Selection lives in the DraftGroups; the
 * fragment sums their counts into selectedCount, which drives the toolbar title and the back
 * button. Every deletion goes to the repository first, then the list is rebuilt or reloaded and
 * the DraftChangeListener is told.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.PreviewActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftListFragment extends BaseFragment implements DraftActionListener.DraftItemListener, DraftGroup.DraftGroupListener {
    private Toolbar toolbar;
    private Menu menu;
    private ProgressBar progressBar;
    private TextView emptyView;
    private DraftAdapter adapter;
    private Disposable disposable;

    /**
     * Key is the createAt of the first draft in a run of consecutive same-day drafts; the value
     * holds that run in list order.
     */
    private final HashMap<Long, List<Draft>> draftsByDate = new HashMap<>();
    /**
     * Rebuilt from draftsByDate on each rebuildGroups; filter reads it but never changes it, so it
     * still holds every draft after a search.
     */
    private List<DateGroup<Draft>> sections = new ArrayList<>();
    /**
     * One DraftGroup per non-empty section as currently shown; filter replaces it with only the
     * matching groups.
     */
    private final List<DraftGroup> groups = new ArrayList<>();
    /**
     * Flat list in repository order; the positions given to onItemClick and onDeleteClick index
     * into this list, not into a group.
     */
    private final List<Draft> drafts = new ArrayList<>();
    private DraftChangeListener listener;
    /**
     * Cached sum of the groups' selected counts; most callers recompute it from the groups before
     * use.
     */
    private int selectedCount = 0;
    /** A music video made from photos (ImageSelectFragment) added a draft: the list reloads. */
    private final BroadcastReceiver draftsChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDrafts();
        }
    };

    /**
     * Confirming runs deleteSelectedDrafts, so only the drafts currently selected in the groups
     * are removed; Cancel just dismisses the dialog.
     */
    private void showDeleteAllDialog() {
        new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.delete)
                .setMessage(R.string.msg_confirm_delete_drafts)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDeleteAllConfirmed(dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        deleteSelectedDrafts();
        updateTitle(0);
    }

    /**
     * Removes the draft locally by position instead of reloading, so position must still match
     * drafts as it was when the dialog opened.
     */
    private void deleteDraftAt(Draft draft,  int position, DialogInterface dialog, int which) {
        MusicRepository.getInstance(requireContext()).deleteDraft(draft.id);
        drafts.remove(position);

        // Rebuilding creates fresh groups from the shortened list and resets selectedCount to 0.
        rebuildGroups();

        if(listener != null) listener.onDraftsChanged();
        emptyView.setVisibility(drafts.size() == 0 ? View.VISIBLE : View.GONE);
        Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Selections are gathered from every group before anything is deleted; with none selected it
     * returns early, so no toast and no listener call.
     */
    private void deleteSelectedDrafts() {
        List<Draft> selectedDrafts = new ArrayList<>();
        for(DraftGroup draftGroup : groups) {
            selectedDrafts.addAll(draftGroup.getSelectedDrafts());
        }

        if (selectedDrafts.isEmpty()) return;

        for (Draft draft : selectedDrafts) {
            MusicRepository.getInstance(requireActivity()).deleteDraft(draft.id);
            // Removed by object rather than by index, so later indexes stay valid while the loop
            // runs.
            this.drafts.remove(draft);
        }
        Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        for(DraftGroup draftGroup : groups) {
            draftGroup.clearSelection();
        }
        rebuildGroups();
        if(listener != null) listener.onDraftsChanged();
        emptyView.setVisibility(drafts.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is kept in a field, not in the arguments Bundle; the null checks before each
     * onDraftsChanged call cover a fragment that has none.
     */
    public static DraftListFragment newInstance(DraftChangeListener listener) {
        Bundle args = new Bundle();
        DraftListFragment fragment = new DraftListFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike deleteDraftAt, this reloads from the repository asynchronously, so the listener and
     * the toast fire before the new list arrives.
     */
    private void deleteDraft(Draft draft, DialogInterface dialog, int which) {
        MusicRepository.getInstance(requireContext()).deleteDraft(draft.id);
        loadDrafts();
        if(listener != null) listener.onDraftsChanged();
        Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Selects every draft unless all are already selected, in which case it clears them. Example:
     * 5 drafts with 3 selected gives select = true and the title "5"; with 5 of 5 selected it
     * clears and the title returns to the default.
     */
    private void toggleSelectAll() {
        selectedCount = 0;
        for(DraftGroup draftGroup : groups) {
            selectedCount += draftGroup.getSelectedCount();
        }
        boolean select = drafts.size() != selectedCount;

        for (Draft draft : drafts) {
            draft.selected = select;
        }
        if(select) {
            for(DraftGroup draftGroup : groups) {
                draftGroup.selectAll();
            }
            updateTitle(drafts.size());
        } else {
            for(DraftGroup draftGroup : groups) {
                draftGroup.clearSelection();
            }
            updateTitle(0);
        }

        // Pushes the new total to every group and refreshes the whole grid.
        onSelectionChanged();
    }

    /**
     * On error only the stack trace is printed and the progress bar stays visible, because only
     * onDraftsLoaded hides it.
     */
    private void loadDrafts() {
        progressBar.setVisibility(View.VISIBLE);
        // Each call replaces the stored Disposable, and onDestroyView disposes whichever load is
        // the latest.
        disposable = Observable.fromCallable(this::queryDrafts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDraftsLoaded, Throwable::printStackTrace);
    }

    @Override
    protected void initViews() {
        toolbar = findView(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_draft);
        menu = toolbar.getMenu();
        // Must come after inflateMenu, because updateTitle toggles a menu group through the menu
        // field.
        updateTitle(0);
        toolbar.getMenu().findItem(R.id.action_search);
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);

        progressBar = findView(R.id.progress_bar);
        emptyView = findView(R.id.tv_no_draft);

        RecyclerView rvDraft = findView(R.id.rv_draft);

        adapter = new DraftAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Because the grid has two columns, a span of 2 makes a row take the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows (view type 0) span both columns
                if (adapter.getItemViewType(position) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        rvDraft.setLayoutManager(layoutManager);
        rvDraft.setAdapter(adapter);

        // The load starts only after the adapter is set, because onDraftsLoaded calls
        // rebuildGroups, which writes to the adapter.
        loadDrafts();
        IntentFilter filter = new IntentFilter(MusicVideoKeys.KEY_DRAFT_LIST_CHANGED);
        // Registered here and unregistered in onDestroyView, so the two calls must stay paired
        // with the view lifecycle.
        MediaUtils.registerAppReceiver(requireContext(), draftsChanged, filter);
        // Premium users skip the banner; for everyone else it loads into the layout_ad_banner
        // frame.
        if(PremiumChecker.isPremium()) return;
        BannerAds.loadBanner(getActivity(), (FrameLayout) findView(R.id.layout_ad_banner), false, true);
    }

    private void onNavigationClick(View view) {
        handleBackPress();
    }

    /**
     * Returns true only for the two handled ids; false leaves any other item to the default
     * handling.
     */
    private boolean handleMenuItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_select_all) {
            toggleSelectAll();
            return true;
        } else if (itemId == R.id.action_delete_all) {
            showDeleteAllDialog();
            return true;
        }
        return false;
    }

    public void setListener(DraftChangeListener listener) {
        this.listener = listener;
    }

    private void onDraftsLoaded(List<Draft> loaded) throws Throwable {
        // The query can finish after the fragment is detached; without this guard rebuildGroups
        // would call requireContext, which throws once the fragment is no longer attached.
        if (isAdded()) {
            drafts.clear();
            drafts.addAll(loaded);
            emptyView.setVisibility(drafts.size() == 0 ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
            rebuildGroups();
        }
    }

    private List<Draft> queryDrafts() throws Exception {
        // This runs off the main thread; onDraftsLoaded puts the result into the list the UI reads.
        return MusicRepository.getInstance(getContext()).getAllDrafts();
    }

    @Override
    public void onGroupChanged(@NonNull String s,@NonNull DraftGroup draftGroup) {

    }

    /**
     * The dialog captures both the draft and its position when it opens; deleteDraftAt later
     * removes that index from drafts.
     */
    @Override
    public void onDeleteClick(int position) {
        Draft draft = drafts.get(position);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete)
                .setMessage(R.string.msg_delete_draft)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteDraftAt(draft, position, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opens the preview just as onItemClick does, with request code 302, so the result reaches
     * onActivityResult.
     */
    @Override
    public void onDraftSend(@NonNull String s, int position, Draft draft) {
        Logger.logInfoDefaultTag("xxx send: " + draft.id);
        Intent intent = new Intent(getContext(), PreviewActivity.class);
        intent.putExtra("key_draft_id", draft.id);
        intent.putExtra("key_select_from_draft", true);
        startActivityForResult(intent, 302);
    }

    @Override
    public void onDeleteDraft(Draft draft) {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete)
                .setMessage(R.string.msg_delete_draft)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteDraft(draft, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onItemClick(int position) {
        Logger.logInfoDefaultTag("xxx time: " + drafts.get(position).id + "___" + drafts.get(position).createAt);
        Intent intent = new Intent(getContext(), PreviewActivity.class);
        intent.putExtra("key_draft_id", drafts.get(position).id);
        intent.putExtra("key_select_from_draft", true);
        startActivityForResult(intent, 302);
    }

    /**
     * Each group gets the global total, not just its own count, and then the whole grid is
     * redrawn.
     */
    @Override
    public void onSelectionChanged() {
        selectedCount = 0;
        for(DraftGroup draftGroup : groups) {
            selectedCount += draftGroup.getSelectedCount();
        }
        for(DraftGroup draftGroup : groups) {
            draftGroup.setTotalSelectedCount(selectedCount);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Groups consecutive drafts that share a formatted day, keyed by the createAt of the first
     * draft in each run. Example: drafts A and B on one day followed by C on the next give
     * {A.createAt: [A, B], C.createAt: [C]}. A same-day draft that is not next to its run starts a
     * new bucket keyed by its own createAt.
     */
    public void rebuildGroups() {
        // New groups are built with a total of 0, so any selection is dropped on every rebuild.
        selectedCount = 0;
        sections.clear();
        groups.clear();
        draftsByDate.clear();
        // Holds the key of the current run; it is only read after the first iteration has set it.
        long date = 0;
        for (int i = 0; i < drafts.size(); i++) {
            String dateNow = MediaUtils.formatTimestamp(String.valueOf(drafts.get(i).createAt) , "MMM dd yyyy");
            String previousDate = i == 0 ? "" : MediaUtils.formatTimestamp(String.valueOf(drafts.get(i - 1).createAt) , "MMM dd yyyy");
            if (i != 0 && dateNow.equals(previousDate)) {
                List<Draft> draftListTemp = draftsByDate.get(date);
                List<Draft> draftList = new ArrayList<>();
                if (draftListTemp != null) draftList = draftListTemp;
                draftList.add(drafts.get(i));
                draftsByDate.put(date, draftList);
            } else {
                date = drafts.get(i).createAt;
                List<Draft> draftList = new ArrayList<>();
                List<Draft> draftListTemp = draftsByDate.get(date);
                if (draftListTemp != null) draftList = draftListTemp;
                draftList.add(drafts.get(i));
                draftsByDate.put(date, draftList);
            }
        }

        List<Map.Entry<Long, List<Draft>>> entries = new ArrayList<>(draftsByDate.entrySet());
        // A fresh list replaces the one cleared above before it is refilled.
        sections = new ArrayList<>();
        for (Map.Entry<Long, List<Draft>> entry : entries) {
            DateGroup<Draft> draftSection = new DateGroup<>();
            draftSection.date = entry.getKey();
            draftSection.items = entry.getValue();
            sections.add(draftSection);
        }
        // HashMap iteration order has no link to the dates, so the display order comes only from
        // DateGroup's natural ordering.
        Collections.sort(sections);

        adapter.clearGroups();
        for(DateGroup<Draft> draftSection : sections) {
            // The group's name is the key timestamp as a decimal string.
            final DraftGroup draftGroup = new DraftGroup(draftSection.date + "", draftSection.items, this, requireContext(), selectedCount);
            groups.add(draftGroup);
        }
        for(DraftGroup draftGroup : groups) {
            adapter.addGroup(draftGroup);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A positive count shows the number as the title and reveals the group_select items; 0 or less
     * hides them and restores the My Drafts title. Example: size 3 gives the title "3".
     */
    public void updateTitle(int size) {
        if (size > 0) {
            menu.setGroupVisible(R.id.group_select, true);
            toolbar.setTitle(String.valueOf(size));
        } else {
            menu.setGroupVisible(R.id.group_select, false);
            toolbar.setTitle(R.string.my_drafts);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302 matches the request code used by onItemClick and onDraftSend. The list always
        // reloads on return, but the listener is told only when the preview reports
        // is_delete_draft as true.
        if (requestCode == 302) {
            if (data != null && data.getBooleanExtra("is_delete_draft", false)) {
                try {
                    if(listener != null) listener.onDraftsChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            loadDrafts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initViews; disposing the pending load afterwards keeps
        // onDraftsLoaded from running on a destroyed view.
        requireContext().unregisterReceiver(draftsChanged);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The title follows every check change, but the full redraw happens only when the count drops
     * to 0, which leaves selection mode.
     */
    @Override
    public void onDraftChecked(@NonNull String s, int position, Draft draft, int isSelected) {
        selectedCount = 0;
        for(DraftGroup draftGroup : groups) {
            selectedCount += draftGroup.getSelectedCount();
        }
        for(DraftGroup draftGroup : groups) {
            draftGroup.setTotalSelectedCount(selectedCount);
        }
        if(selectedCount == 0) adapter.notifyDataSetChanged();
        updateTitle(selectedCount);
    }

    /**
     * With a selection active, Back only clears it and resets the title; a second press falls
     * through to the base handling.
     */
    @Override
    public void handleBackPress() {
        if(selectedCount > 0) {
            for(DraftGroup draftGroup : groups) {
                draftGroup.clearSelection();
            }
            selectedCount = 0;
            adapter.notifyDataSetChanged();
            updateTitle(0);
        } else {
            super.handleBackPress();
        }
    }

    /**
     * Matches the lowercased query against the digits of createAt, not the formatted date.
     * Example: "17" keeps drafts whose createAt contains 17. A single space is ignored, and groups
     * with no match are dropped. Sections and drafts stay unchanged, so rebuildGroups restores the
     * full view.
     */
    public void filter(String charText) {
        if(charText.equals(" ")) return;
        groups.clear();
        charText = charText.toLowerCase();

        for (DateGroup<Draft> section : sections) {
            List<Draft> filteredDrafts = new ArrayList<>();
            for (Draft draft : section.items) {
                if (String.valueOf(draft.createAt).toLowerCase().contains(charText)) {
                    filteredDrafts.add(draft);
                }
            }
            final DraftGroup draftGroup = new DraftGroup(section.date + "", filteredDrafts, this, requireContext(), selectedCount);
            if (filteredDrafts.size() > 0) groups.add(draftGroup);
        }
        adapter.clearGroups();
        for(DraftGroup draftGroup : groups) {
            adapter.addGroup(draftGroup);
        }
        adapter.notifyDataSetChanged();
    }

    private void onSearchQuery(String query) {
        filter(query);
    }

    @Override
    public void onSelectCountChanged(int selectCount) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draft, container, false);
    }

    /**
     * Called after each deletion made here, and after the preview reports a deletion, so the host
     * can refresh.
     */
    public interface DraftChangeListener{
        void onDraftsChanged();
    }
}
