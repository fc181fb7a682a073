/*
 * Lists the images returned by MusicRepository in a two-column grid split into per-day sections,
 * with open, preview, share, rename, delete and multi-select actions. initViews builds the
 * DraftAdapter and calls reloadPhotos. That method runs loadPhotos on the io scheduler and passes
 * the result to onPhotosLoaded on the main thread, which refills photos and calls rebuildGroups to
 * turn same-day runs into VideoGroupItem sections. onItemClick stores selectedItem, groupKey and
 * position for the action sheet's handlers to read. Selection counts are summed over sections and
 * reported to the SelectionListener, and every delete path ends in reloadPhotos, which rebuilds
 * all sections.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.PreviewPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GalleryDetailFragment extends BaseFragment implements VideoGroupItem.GroupListener {
    /**
     * Bundle key under which newInstance stores the load type argument.
     */
    public static final String type_load_file="type_load_file";
    /**
     * Built once in setupActionMenu; onItemClick shows it, and its handlers act on selectedItem.
     */
    private ItemActionSheet actionMenu;
    /**
     * Item the action sheet works on, set in onItemClick; renamePhoto also rewrites its title and
     * path in place.
     */
    private ImageItem selectedItem;
    /**
     * groupKey and position are the section key and in-section position of selectedItem, used by
     * renamePhoto to refresh just that cell.
     */
    private String groupKey;
    private int position;
    private ProgressBar progressBar;
    private TextView emptyText;
    /**
     * Scratch map from each day run's first createAt to that run's items, cleared and refilled on
     * every rebuildGroups call.
     */
    private HashMap<Long, List<ImageItem>> groupsByDate = new HashMap<>();
    private List<DateGroup> dateGroups = new ArrayList<>();
    /**
     * VideoGroupItem sections in the order they are added to the adapter; selection totals are
     * summed over this list.
     */
    private List<VideoGroupItem> sections = new ArrayList<>();
     private DraftAdapter adapter;
    /**
     * Created in initViews and afterwards only cleared and refilled, so code holding it keeps a
     * valid reference.
     */
    private List<ImageItem> photos;
    /**
     * Total selected items across sections, recomputed from the groups after each selection event
     * rather than incremented.
     */
    private int selectedCount=0;
    /**
     * Set by onItemSelected and cleared by clearSelection or deleteSelected; clearSelection
     * returns early while it is false.
     */
    private boolean selectionMode=false;
    private SelectionListener selectionListener;
   /**
    * Time of the last accepted image click, used by onImageClick to drop clicks that come within
    * 500 ms.
    */
   private long lastClickTime = 0;

    // Groups consecutive items that fall on the same day, keyed by the first item's date.
    private void rebuildGroups() {
        // The count resets because every section is rebuilt from scratch with nothing selected.
        selectedCount = 0;
        dateGroups.clear();

        sections.clear();
        groupsByDate.clear();
        long timeGroup = 0L;
        for (int i = 0; i < photos.size(); i++) {
            // Days are compared as formatted "MMM dd yyyy" text, so two items fall on the same day
            // when their strings match, whatever their times within that day.
            String groupDate= MediaUtils.formatTimestamp(String.valueOf(photos.get(i).createAt), "MMM dd yyyy");
            String dateBefore= i == 0? "": MediaUtils.formatTimestamp(String.valueOf(photos.get(i - 1).createAt), "MMM dd yyyy");
            if (i == 0 || !groupDate.equals(dateBefore)) {
                // A new run starts here and is keyed by this item's own createAt; with days A, A,
                // B the first two items go under the first item's createAt and the third under its
                // own.
                timeGroup = photos.get(i).createAt;

                // A later run reuses an existing list only if its first item has exactly the same
                // createAt as an earlier key; otherwise it gets a fresh list.
                List<ImageItem> groups = groupsByDate.get(timeGroup);
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                groups.add(photos.get(i));
                groupsByDate.put(timeGroup, groups);
            } else {
                List<ImageItem> groups = groupsByDate.get(timeGroup);
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                groups.add(photos.get(i));
                groupsByDate.put(timeGroup, groups);
            }
        }
        // HashMap order is arbitrary, so the entries are copied into DateGroup objects and sorted
        // by DateGroup's own ordering before they become sections.
        List<Map.Entry<Long, List<ImageItem>>> dateGroupsMap = new ArrayList<>(groupsByDate.entrySet());
 dateGroups = new ArrayList<>();
        for (Map.Entry<Long, List<ImageItem>> entry : dateGroupsMap) {
            DateGroup group = new DateGroup();
            group.date = entry.getKey();
            group.items = entry.getValue();
            dateGroups.add(group);
        }
         Collections.sort(dateGroups);
        // Old sections are removed first so groups from a previous load do not linger in the
        // adapter.
        adapter.clearSections();

        for (DateGroup group : dateGroups) {
            // The section key is the run's createAt as a decimal string, and selectedCount is 0
            // here because of the reset above.
            VideoGroupItem item = new VideoGroupItem("" + group.date, group.items, this, requireContext(), selectedCount);
            item.reset();
            sections.add(item);
        }
        for (VideoGroupItem item : sections) {
            adapter.addSection(item.getKey(), item);
        }

        adapter.notifyDataSetChanged();
    }
    /**
     * Runs on the main thread once loadPhotos has finished on the io scheduler. The list is
     * cleared and refilled in place here, so holders of this list keep the same reference.
     */
    private void onPhotosLoaded(List<ImageItem> photoList) throws Throwable {
        photos.clear();
        photos.addAll(photoList);
        progressBar.setVisibility(View.GONE);
        // This empty message reflects the full list; applySearch later sets it again from the
        // filtered item count.
        if (photos.size() <= 0) {
             emptyText.setVisibility(View.VISIBLE);
        } else {
             emptyText.setVisibility(View.GONE);
        }
        rebuildGroups();
    }

    /**
     * Runs on the io scheduler and leaves photos to onPhotosLoaded. Sorting here is what lets
     * rebuildGroups treat same-day items as neighbours.
     */
    private List<ImageItem> loadPhotos() throws Exception {
        List<ImageItem> photoList = MusicRepository.getInstance(requireContext()).getAllImages();
        Collections.sort(photoList);
        return photoList;
    }

    private void onRenameConfirmed(EditText editInput, DialogInterface dialogInterface, int which) {
        // Blank or whitespace-only input is rejected with a toast; the positive button has already
        // closed the dialog, so the user must open rename again.
        String newName = editInput.getText().toString().trim();
           if (TextUtils.isEmpty(newName)) {
            Toast.makeText(getActivity(), R.string.name_file_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        renamePhoto(newName);

    }

    private void renamePhoto(String newName) {
         // The new path keeps the old directory and always ends in ".jpg": renaming "/a/b/old.png"
         // to "new" gives "/a/b/new.jpg".
         String newPath = selectedItem.path.substring(0, selectedItem.path.lastIndexOf(File.separator)) + File.separator + newName + ".jpg";
        // Above API 29 the rename goes through selectedItem.uri, so an item without one fails at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && selectedItem.uri == null) {
            Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
            return;
        }

         File newFile = new File(newPath);
        // An existing file with the target name blocks the rename, so nothing is overwritten.
        if (newFile.exists()) {
             Toast.makeText(getActivity(), R.string.msg_photo_title_exist, Toast.LENGTH_SHORT).show();
            return;
        }

         File oldFile = new File(selectedItem.path);
        newFile = new File(newPath);
        long result = -1;
        // Above API 29 the result is whatever updateMediaMetadata returns for the new path, name
        // and Uri; below it, success requires File.renameTo to work, after which
        // updateImageMediaPath runs and the result is set to 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (oldFile.renameTo(newFile)) {
                result = MediaUtils.updateMediaMetadata(newPath, newName, selectedItem.uri, requireContext());
            } else {
                result = MediaUtils.updateMediaMetadata(newPath, newName, selectedItem.uri, requireContext());
            }
        } else {
            if (oldFile.renameTo(newFile)) {
                MediaUtils.updateImageMediaPath(selectedItem.path, newName, requireContext(), newPath);
                result = 0;
            }
        }
        // -1 is the only failure value; any other result counts as success.
        if (result != -1) {
            int index = 0;
            // The search matches on the old path, so it must run before selectedItem.path is
            // overwritten; if no path matches, index stays 0.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).path.equals( selectedItem.path)) {
                    index = i;
                    break;
                }
            }

              selectedItem.title = newName;
            selectedItem.path = newPath;
            // The repository copy is updated too, so the new name survives the next reloadPhotos.
            MusicRepository.getInstance(requireActivity()).updateImage( selectedItem);
             Toast.makeText(getActivity(), R.string.msg_rename_success, Toast.LENGTH_SHORT).show();

            photos.set(index, selectedItem);
            // Only the cell saved by onItemClick is redrawn; the grouping stays as it was until
            // the next rebuild.
            adapter.notifyItemChangedInSection(groupKey, position);
        } else {
             Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
        }
    }

      private void deletePhoto(ImageItem photo, DialogInterface dialog, int which) {
        // Same Uri rule as renamePhoto: above API 29, deletion needs photo.uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && photo.uri == null) {
            Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(photo.path);
        long result = -1;
        // Above API 29 the Uri is deleted directly. Below it the file is deleted first, and the
        // media entry is removed only if that worked, so a failed File.delete leaves result at -1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            result = MediaUtils.deleteUri(requireContext(), photo.uri);
        } else {
            if (file.delete()) {
                result = MediaUtils.deleteMediaFileByPath(requireContext(), photo.path);
            }
        }
        if (result != -1) {
            // The item leaves photos and the repository only on success.
            photos.remove(photo);
            MusicRepository.getInstance(requireActivity()).deleteImageById(photo.id);
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
        }
        // reloadPhotos runs even after a failure and completes later on another thread, so the
        // check below sees photos as changed here, before the reload replaces it.
        reloadPhotos();
        if (photos.size() == 0) {
             emptyText.setVisibility(View.VISIBLE);
        } else {
             emptyText.setVisibility(View.GONE);
        }
    }

      private void reloadPhotos() {
        progressBar.setVisibility(View.VISIBLE);

        // Errors are only printed, which leaves the progress bar visible; the new subscription
        // replaces loadDisposable, so only the latest load is held.
        loadDisposable = Observable.fromCallable(this::loadPhotos).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPhotosLoaded, Throwable::printStackTrace);
    }

    // Selects every item unless all are already selected, in which case the selection is cleared.
    public void toggleSelectAll() {
        // Counts come from sections, while the new state is applied through the adapter's own
        // section map.
        int selected = 0;
        int total = 0;
        for (VideoGroupItem group : sections) {
            selected += group.getSelectedCount();
            total += group.getTotalCount();
        }
        Logger.logErrorMessage("xxx imagesize: " + total + "      selectedSize: " + selected);
        // With 3 of 10 selected, selectAll is true and the listener gets 10; with 10 of 10 it is
        // false and gets 0; with no items, 0 equals 0, so the selection is cleared.
        boolean selectAll = selected != total;
        for (AdapterItem item : adapter.getSections().values()) {
            if (item instanceof Filterable) {
                ((Filterable) item).setAllSelected(selectAll);
            }
        }
        if (selectionListener != null) {
            // Reports the new count with the current selectionMode, which this method leaves
            // unchanged.
            selectionListener.onSelectionChanged(selectAll ? total : 0, selectionMode);
        }
        selectedCount = selectAll ? total : 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupChanged(String groupKey, int position) {
        // Recounts over all adapter sections instead of adjusting by one, so the total is right
        // whichever group changed.
        selectedCount = 0;
         for (AdapterItem item:adapter.getSections().values()) {
            if(item instanceof VideoGroupItem){
                 selectedCount+=  ((VideoGroupItem) item).getSelectedCount();
            }
        }
        adapter.notifyItemChangedInSection(groupKey, position);
    }

    @Override
    public void onGroupHeaderClick(@NonNull String groupKey, @NonNull VideoGroupItem group) {
    }

    private void setupActionMenu() {
        // Handlers read selectedItem when tapped, not when the sheet is built, so they act on the
        // item stored by the latest onItemClick; only onOpen dismisses the sheet here, and onMove
        // does nothing.
        actionMenu = new ItemActionSheet(requireContext(), new ItemActionSheet.ActionListener() {
            @Override
            public void onOpen() {
                openPhoto(selectedItem);
                actionMenu.dismiss();
            }

            @Override
            public void onDetails() {
                showDetails(selectedItem);
            }

            @Override
            public void onShare() {
                sharePhoto(selectedItem);
            }

            @Override
            public void onMove() {

            }

            @Override
            public void onDelete() {
                showDeleteDialog(selectedItem);
            }

            @Override
            public void onRename() {
                showRenameDialog(selectedItem);
            }
        }, false);
    }

    public void sharePhoto(ImageItem item) {
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.setType("image/*");
        // Above API 29 the item's Uri is shared as is, and with no Uri the chooser still opens
        // without a stream; below it, a content Uri is built from the file path through
        // FileProviderHelper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (item.uri != null) {
                intentShare.putExtra(Intent.EXTRA_STREAM, item.uri);
            }
        } else {
            intentShare.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getUriForFile(getContext(), new File(item.path)));
        }
        // Read permission is granted so the receiving app can open the shared Uri.
        intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intentShare, getString(R.string.share)));
    }

    @Override
    public void onItemClick(ImageItem item, String groupKey, int position) {
        // The listener's selection is cleared and the sheet shown first; the fields below are set
        // before the user can tap any action.
        if (selectionListener != null) {
             selectionListener.onClearSelection();
        }
        if (actionMenu != null) {
            actionMenu.show();
        }
        selectedItem = item;
        this.groupKey = groupKey;
        this.position = position;
    }

    @Override
    public void onItemSelected(@NonNull String folderPath, int position, ImageItem item, int imagesize, boolean isSelected) {
        // Recounted from every section rather than from isSelected, so the total cannot drift when
        // an event repeats or is missed.
        selectedCount = 0;

        for (VideoGroupItem group : sections) {
            selectedCount += group.getSelectedCount();
        }
        for (VideoGroupItem group : sections) {
            // Each group gets the overall total and enters selection mode; selectionMode is set
            // only when at least one section exists.
            group.setTotalSelected(selectedCount);
            group.setSelectionMode(true);
            selectionMode = true;
        }
        // A full refresh happens when the selection drops to zero or an item is added; a deselect
        // that leaves others selected triggers no refresh here.
        if (selectedCount == 0||isSelected) {
            adapter.notifyDataSetChanged();
        }
        if (selectionListener != null) {
             selectionListener.onSelectionChanged(selectedCount, selectionMode);
        }
    }

    public void deleteSelected() {
        // Selection mode ends even when nothing is selected and the method returns early.
        selectionMode = false;
        List<ImageItem> selectedPhotos = new ArrayList<>();
        // All selected items are gathered before any deletion, so removing from photos does not
        // disturb this iteration.
        for (VideoGroupItem group : sections) {
            selectedPhotos.addAll(group.getSelectedItems());
        }
        if (selectedPhotos.isEmpty()) return;
        int deletedCount=0;
        for (ImageItem photo:selectedPhotos) {
            // Items without a Uri above API 29 are skipped and not counted, so if every item is
            // skipped the failure toast appears.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && photo.uri == null) {
                continue;
            }
            long result = -1;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                result = MediaUtils.deleteUri(requireContext(), photo.uri);
            } else {
                if (new File(photo.path).delete()) {
                    result = MediaUtils.deleteMediaFileByPath(requireContext(), photo.path);
                }
            }
            // A failed item stays in photos and the repository; deletedCount only decides which
            // toast is shown.
            if(result!=-1){
                deletedCount+=1;
                MusicRepository.getInstance(requireActivity()).deleteImageById(photo.id);
                photos.remove(photo);
            }
        }
        if (deletedCount == 0) {
            Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        }
        // Groups are reset before reloadPhotos so no old selection shows while the reload rebuilds
        // the sections.
        for (VideoGroupItem group : sections) {
            group.reset();
        }

        reloadPhotos();
    }

    public void clearSelection() {
        // Outside selection mode nothing happens, so calls after the first do nothing.
        if (!selectionMode) return;
        selectionMode = false;
        selectedCount = 0;
        for (VideoGroupItem group : sections) {
            group.reset();
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Subscription of the latest load, disposed in onDestroyView.
     */
    private Disposable loadDisposable;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops onPhotosLoaded from being delivered against views that no longer exist.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
     }
    /**
     * Host callbacks: onSelectionChanged receives the summed count and the current mode, and
     * onItemClick calls onClearSelection before showing the sheet.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, boolean isSelectionMode);
        void onStartSelection();
        void onClearSelection();
        public boolean isAllSelected();
     }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
    public boolean isSelectionMode() {
        return selectionMode;
    }
    @Override
    public void initViews() {
         progressBar = findView(R.id.progress_bar);
        emptyText = findView(R.id.text_no_video);
        emptyText.setText(getString(R.string.msg_no_photo));
        // The list must exist before reloadPhotos, which fills it.
        photos = new ArrayList<>();
        RecyclerView photoListView = findView(R.id.rv_videos);
        photoListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every scroll state change, a StudioFragment in main_container has its search
                // cleared.
                Fragment fg=requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_container);
                if(fg instanceof StudioFragment){
                    ((StudioFragment) fg).clearSearch();
                }
            }
        });
        adapter = new DraftAdapter();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                // When PremiumChecker.isPremium() and AdProvider.isCacheEmpty() are both false, an
                // item whose getItemType is 2, 9, 16 and so on (type % 7 == 2) spans both columns.
                if (!PremiumChecker.isPremium() && !AdProvider.isCacheEmpty()) {
                    int type = adapter.getItemType(position);
                    if (type % 7 == 2) {
                        spanSize = 2;
                    }
                }
                // View type 0 overrides the result above and always takes the full two-span row.
                if (adapter.getItemViewType(position) == 0) {
                     return 2;
                }

                return spanSize;
            }
        };
        // The lookup reads adapter, which is assigned above, so it is ready when the manager first
        // asks for span sizes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
         photoListView.setLayoutManager(layoutManager);
        photoListView.setAdapter(adapter);
         // The action sheet is built before reloadPhotos, so it exists by the time any item can be
         // clicked.
         setupActionMenu();
        reloadPhotos();
     }




    public void applySearch(String query) {
        // Each Filterable section filters its own items by the query.
        for (AdapterItem item : adapter.getSections().values()) {
            if (item instanceof Filterable) {
                ((Filterable) item).filter(query);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text follows the filtered count, so a query with no matches shows the no-photo
        // message.
        if (adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private void openPhoto(ImageItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file=new File(item.path);
         // Always opens through a content Uri built from the file path, while onImageClick uses
         // item.uri above API 29.
         Uri fileUri = FileProviderHelper.getUriForFile(getContext(), file);
        intent.setDataAndType(fileUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
     }

    @Override
    public void onImageClick(@NonNull String gr, int position, ImageItem item, ImageView imgSelect) {
         Logger.logErrorMessage("xxx onClick 111         "+lastClickTime);
        // Clicks within 500 ms of the last accepted one are dropped: if the last was at 1000,
        // clicks at 1300 and 1500 are ignored and one at 1600 is accepted; lastClickTime moves
        // only on accepted clicks.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
         Logger.logErrorMessage("xxx onClick 222         "+lastClickTime);

            lastClickTime = System.currentTimeMillis();
            // Above API 29 the preview gets the content Uri as text; otherwise it gets the file
            // path. Without a Uri there is nothing to open, as in rename and delete.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && item.uri == null) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                 Intent startPhotoPreview = new Intent(requireActivity(), PreviewPhotoActivity.class);
                startPhotoPreview.putExtra("key_photo_uri", item.uri.toString());
                // imgSelect is the shared element, named "profile", for the transition into the
                // preview.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imgSelect, "profile");
                startActivity(startPhotoPreview, options.toBundle());
            } else {
                Intent startPhotoPreview = new Intent(requireActivity(), PreviewPhotoActivity.class);
                startPhotoPreview.putExtra("key_photo_path", item.path);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imgSelect, "profile");
                startActivity(startPhotoPreview, options.toBundle());
            }
        }
    }

    public static GalleryDetailFragment newInstance(int loadType) {
        Bundle args = new Bundle();
        // The load type travels in the arguments bundle, which the fragment framework restores
        // when the fragment is re-created.
        args.putInt(type_load_file, loadType);
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         return inflater.inflate(R.layout.fragment_studio_detail, container, false);
    }

    public void showRenameDialog(ImageItem photo) {
        View dialogView = View.inflate(requireContext(), R.layout.dialog_edit, null);
        EditText editInput = dialogView.findViewById(R.id.edit_text);
         editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editInput.setText(photo.title);
        // selectAll right after overrides this cursor position, so the whole title starts
        // selected.
        editInput.setSelection( photo.title.length());
        editInput.selectAll();
        // The filter is installed after setText, so the current title is not checked; only new
        // input is.
        editInput.setFilters(new InputFilter[]{nameFilter});
        Dialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(R.string.rename)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onRenameConfirmed(editInput, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (dialog.getWindow() != null) {
            // Asks for the soft keyboard to be visible when the dialog opens.
            dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    public void showDeleteDialog(ImageItem photo) {
         new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.delete)
                .setMessage(R.string.confirm_delete_images)
                .setPositiveButton(R.string.delete, (dialogInterface, i) -> deletePhoto(photo, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showDetails(ImageItem photo) {
        StringBuilder str=new StringBuilder();
        str.append(getString(R.string.title)).append(": ").append(photo.title)
                .append("\n\n").append(getString(R.string.path)).append(":\n").append(photo.path)
                .append("\n\n").append(getString(R.string.size)).append(": ").append(MediaUtils.formatFileSize(new File(photo.path).length(), true))
                .append("\n\n").append(getString(R.string.date_created)).append(": ").append(MediaFileUtils.formatTimestamp(photo.createAt+"", "yyyy/MM/dd HH:mm:ss"));
        new AlertDialog.Builder(requireActivity())

                .setTitle(R.string.detail).setMessage(str.toString()).setPositiveButton(android.R.string.ok, null).show();
    }

    private static CharSequence filterFileName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // Letters and digits in any script pass, plus underscore, hyphen and space; one bad
            // character rejects the whole inserted chunk, so pasting "a/b" inserts nothing.
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals(" ")) {
                return ""; // Reject character if it doesn't meet criteria
            }
        }
        return null; // Allow valid characters
    }
    /**
     * Public field so showRenameDialog can attach it; it only forwards to filterFileName.
     */
    public InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> filterFileName(source, start, end, dest, dstart, dend);
}
