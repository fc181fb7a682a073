/*
 * Drives an image picker: albums are queried on an io thread, the first album's images fill a
 * four-column grid, and taps move images into a selection list shown in a second grid, capped at
 * maxSelectCount. The adapters wrap the fragment's own lists, so every change edits those lists in
 * place and then notifies the matching adapter on the main thread. Next either hands the selection
 * back to the host activity when an add position was passed, or stores it in ImageSelectionHolder,
 * sets the video size from the screen width, copies default music and opens PreviewActivity with
 * request code 32. Back closes, in order, the expanded motion state, the album list, then the
 * fragment.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplication;
import com.ralviria.foldergallery.activity.PreviewActivity;
import com.ralviria.foldergallery.custom.WrapContentGridLayoutManager;
import com.ralviria.foldergallery.custom.WrapContentLinearLayoutManager;
import com.ralviria.foldergallery.view.VerticalSlidingPanel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectFragment extends BaseFragment implements
        VerticalSlidingPanel.PanelSlideListener, View.OnClickListener, MenuItem.OnMenuItemClickListener,
        FolderAdapter.OnFolderClickListener, ImageAdapter.OnImageClickListener,
        SelectedImageAdapter.OnSelectedImageListener {

    private MyApplication app;
    /**
     * Images shown in the grid, indexed by imageAdapter positions; onFolderSelected swaps its
     * contents in place, so this list object must stay the same.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private final List<AlbumItem> folders = new ArrayList<>();
    /**
     * Selected images in pick order; the same ImageItem can appear more than once, and each entry
     * raises its selectedCount by one.
     */
    private final List<ImageItem> selectedImages = new ArrayList<>();
    private final List<ImageItem> folderImages = new ArrayList<>();
    /**
     * Cap on the number of selected images; readArguments lowers it by the passed photo list size.
     */
    private int maxSelectCount = 80;
    /**
     * -1 means no insert position was passed; otherwise both Next and Back pop this fragment and
     * return to the caller.
     */
    private int addPosition = -1;
    private int selectType = 0;

    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTIPLE = 1;
    public static final Integer SORT_DESC = 3;
    public static final Integer SORT_ASC = 2;
    public static final Integer SORT_Z_A = 1;
    public static final Integer SORT_A_Z = 0;

    /**
     * Only the latest chain is held: loadAlbums and initPreviewSize both assign it, and whichever
     * is current is disposed when the view goes away.
     */
    private Disposable disposable;
    private MotionLayout motionLayout;
    private View emptyView;
    private ProgressBar progressBar;
    private TextView imageCountText;
    private RecyclerView albumRecycler;
    private RecyclerView imageRecycler;
    private RecyclerView selectedRecycler;
    private FolderAdapter folderAdapter;
    private ImageAdapter imageAdapter;
    private SelectedImageAdapter selectedAdapter;
    private TextView folderNameText;
    private ImageView arrowIcon;

    /**
     * Walks the shown images in order, skipping error items and files no longer on disk, and stops
     * at the cap; with a cap of 80 and 78 already chosen, at most two more are added. Full-list
     * notifies follow because any row may have changed.
     */
    private void selectAll() {
        if (selectedImages.size() >= maxSelectCount) {
            Toast.makeText(requireContext(), getString(R.string.msg_cannot_select_more_picture), Toast.LENGTH_SHORT).show();
        } else {
            for (ImageItem imageItem : images) {
                if (selectedImages.size() >= maxSelectCount) {
                    break;
                }

                if (!imageItem.isError && new File(imageItem.path).exists()) {
                    imageItem.selectedCount++;
                    selectedImages.add(imageItem);
                }
            }

            imageAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
            updateSelectedCount(selectedImages.size());
        }
    }

    private void clearSelection() {
        // Counts are set to 0 rather than decremented, so items listed more than once are fully
        // reset before the list is cleared.
        for (ImageItem imageItem : selectedImages) {
            imageItem.selectedCount = 0;
        }
        selectedImages.clear();
        selectedAdapter.notifyDataSetChanged();
        updateSelectedCount(0);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Three outcomes: add mode returns the selection to the activity; otherwise three or more
     * images lead on to preview, and fewer show a toast.
     */
    private void onNextClicked() {
        if (addPosition != -1) {
            // The fragment pops itself before the callback; the cast throws if the host activity
            // does not implement ImagesSelectedListener.
            requireActivity().getSupportFragmentManager().popBackStack();
            ImagesSelectedListener listener = (ImagesSelectedListener) getActivity();
            if (listener != null) {
                listener.onImagesSelected(selectedImages, addPosition);
            }
        } else if (selectedImages.size() > 2) {
            // The holder is cleared first so an earlier selection does not carry over.
            ImageSelectionHolder.getInstance().clear();
            ImageSelectionHolder.getInstance().addImages(selectedImages);
            Logger.logErrorMessage("xxx ddddddd    uri= " + ImageSelectionHolder.getInstance().getImages().get(0).uri.toString());
            initPreviewSize();
        } else {
            Toast.makeText(getContext(), getString(R.string.must_select_two_more_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Invoked through Observable.fromCallable from loadAlbums. It returns the albums found, and an exception from the
     * query propagates to the chain instead.
     */
    private List<AlbumItem> loadFolders() throws Exception {
        return MediaUtils.queryImageAlbums(requireContext());
    }

    /**
     * Shows the progress bar, then queries albums off the main thread; a failure is only printed
     * to the stack trace.
     */
    private void loadAlbums() {
        progressBar.setVisibility(View.VISIBLE);
        // The handle is kept so onDestroyView can dispose it.
        disposable = Observable.fromCallable(this::loadFolders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFoldersLoaded, Throwable::printStackTrace);
    }

    /**
     * Visibility is read before the animation changes it. A GONE list rotates the arrow to 180 and
     * fades in over 100 ms, with ShowAnimatorListener making it visible at the start. A shown list
     * rotates the arrow back to 0 and fades out, with HideAnimatorListener setting it to GONE at
     * the end.
     */
    private void toggleAlbumList(View view) {

        if (albumRecycler.getVisibility() == View.GONE) {
            arrowIcon.setRotation(180f);
        } else {
            arrowIcon.setRotation(0f);
        }

        if (albumRecycler.getVisibility() == View.GONE) {
            albumRecycler.animate().setDuration(100).alpha(1.0f).setListener(new ShowAnimatorListener(this));
        } else {
            albumRecycler.animate().setDuration(100).alpha(0f).setListener(new HideAnimatorListener(this));
        }

    }

    /**
     * Builds an HTML string with the count inside a colored font tag; for a count of 3, the number
     * 3 is drawn in that color between the two labels.
     */
    private void updateSelectedCount(int count) {
        imageCountText.setText(Html.fromHtml(getString(R.string.selected) + " <font color=#7454F0>" + count + "</font> " + getString(R.string.images)));
    }

    /**
     * Defaults apply when a key is missing: single selection, no add position and no existing
     * photos. With photoListSize 5 the cap becomes 80 - 5 = 75; this must run once, before any
     * selection, because a second call would subtract again.
     */
    private void readArguments() {
        selectType = getArguments().getInt("key_select_type", TYPE_SINGLE);
        addPosition = getArguments().getInt("key_position_add_image", -1);
        int photoListSize = getArguments().getInt("key_photo_list_size", 0);
        maxSelectCount = maxSelectCount - photoListSize;
    }

    /**
     * Runs after loadFolders on the main thread with the albums it found, so the lists behind the
     * attached adapters change only here.
     */
    private void onFoldersLoaded(List<AlbumItem> queriedFolders) throws Throwable {
        // Albums are appended, and only the first album's images seed folderImages and the grid.
        folders.addAll(queriedFolders);
        if (queriedFolders.size() > 0) {
            folderImages.addAll(queriedFolders.get(0).images);
            images.addAll(folderImages);
        }
        folderAdapter.setFolders(folders);
        Logger.logInfo("zzz", images.size() + " " + folders.size());
        progressBar.setVisibility(View.GONE);
        // With no albums the empty view is shown and the adapters are not notified.
        if (folders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            folderAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void loadBannerAd() {
        // Premium users get no banner.
        if (PremiumChecker.isPremium()) {
            return;
        }

        BannerAds.loadBanner(getActivity(), (FrameLayout) findView(R.id.fl_ad_banner), false, true);
    }

    /**
     * Picks the export size by screen width: up to 720 px gives 500x282, 721 to 1079 gives
     * 600x338, and 1080 or more gives 720x406, so a 1080-wide screen gets 720x406. Each pair is
     * close to a 16:9 ratio.
     */
    private void initPreviewSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        if (screenWidth <= 720) {
            MyApplication.videoWidth = 500;
            MyApplication.videoHeight = 282;
        } else if (screenWidth < 1080) {
            MyApplication.videoWidth = 600;
            MyApplication.videoHeight = 338;
        } else {
            MyApplication.videoWidth = 720;
            MyApplication.videoHeight = 406;
        }
        // openPreview is wired after prepareDefaultMusic in the same chain. It ignores its Boolean
        // and always starts PreviewActivity. The handle is kept so leaving first cancels it.
        disposable = Observable.fromCallable(this::prepareDefaultMusic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openPreview);
    }

    /**
     * The argument keys must match those read in readArguments, where photoListSize reduces the
     * selection cap.
     */
    public static ImageSelectFragment newInstance(int position, int selectType, int photoListSize) {

        Bundle args = new Bundle();
        args.putInt("key_position_add_image", position);
        args.putInt("key_select_type", selectType);
        args.putInt("key_photo_list_size", photoListSize);

        ImageSelectFragment fragment = new ImageSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initHeader() {

        // app is set here and later used by handleBackPress to clear data.
        app = MyApplication.getInstance();

        folderNameText = findView(R.id.tv_folder_name);
        arrowIcon = findView(R.id.iv_show);

        // The whole header view, not just the arrow, toggles the album list.
        findView(R.id.view).setOnClickListener(this::toggleAlbumList);

        Toolbar mToolbar = findView(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * Only the Next button gets a click listener here; onClick routes tv_next to onNextClicked.
     */
    private void findViews() {
        motionLayout = findView(R.id.motion_layout);
        emptyView = findView(R.id.text_no_image);
        progressBar = findView(R.id.progressbar);
        imageCountText = findView(R.id.tvImageCount);
        TextView next = findView(R.id.tv_next);
        next.setOnClickListener(this);

        albumRecycler = findView(R.id.rvAlbum);
        imageRecycler = findView(R.id.rvImageAlbum);
        selectedRecycler = findView(R.id.rvSelectedImagesList);

    }

    /**
     * pPosition indexes the shown images. Out-of-range positions are ignored, and error items are
     * ignored with a toast. At the cap nothing changes; otherwise the item's count rises, its grid
     * row refreshes and it is appended to the selection.
     */
    @Override
    public void onImageSelected(int pPosition) {

        if (pPosition < 0 || pPosition >= images.size()) {
            return;
        }

        ImageItem imageItem = images.get(pPosition);

        if (imageItem.isError) {
            Toast.makeText(getContext(), R.string.msg_image_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedImages.size() >= maxSelectCount) {
            Toast.makeText(getContext(), R.string.msg_cannot_select_more_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        imageItem.selectedCount++;
        imageAdapter.notifyItemChanged(pPosition);
        selectedImages.add(imageItem);
        selectedAdapter.notifyItemInserted(selectedImages.size() - 1);
        updateSelectedCount(selectedImages.size());
    }

    /**
     * position indexes selectedImages, not the grid. Because grid positions differ, every grid row
     * whose id matches the removed item is refreshed so its badge updates.
     */
    @Override
    public void onImageDeselected(int position) {

        if (position < 0 || position >= selectedImages.size()) {
            return;
        }

        ImageItem imageItem = selectedImages.remove(position);
        imageItem.selectedCount--;
        selectedAdapter.notifyItemRemoved(position);
        updateSelectedCount(selectedImages.size());

        for (int i = 0; i < images.size(); i++) {
            if (imageItem.id == images.get(i).id) {
                imageAdapter.notifyItemChanged(i);
            }
        }

    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {

    }

    @Override
    public void onPanelCollapsed(View view) {

    }

    @Override
    public void onPanelExpanded(View view) {

    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelHidden(View view) {

    }

    /**
     * Order matters: readArguments sets the cap and mode, findViews must run before any recycler
     * is configured, and loadAlbums comes last because it uses progressBar and the adapters built
     * above.
     */
    @Override
    public void initViews() {

        initHeader();
        readArguments();
        findViews();
        loadBannerAd();

        // Adapters receive the fragment's lists themselves, so later in-place edits plus notify
        // calls keep them in sync.
        folderAdapter = new FolderAdapter(getContext(), folders, this);
        selectedAdapter = new SelectedImageAdapter(getContext(), selectedImages, this);

        albumRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.setAdapter(folderAdapter);

        imageAdapter = new ImageAdapter(getContext(), images, this);

        // Both image grids use four columns.
        imageRecycler.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 4));
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageRecycler.setAdapter(imageAdapter);

        selectedRecycler.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 4));
        selectedRecycler.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen._2sdp));
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedRecycler.setAdapter(selectedAdapter);

        selectedAdapter.notifyDataSetChanged();
        updateSelectedCount(0);
        loadAlbums();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_image, container, false);
    }

    /**
     * Replaces the grid's contents with the chosen album, hides the album list without animation,
     * and resets the scroll position and the arrow; the selection is kept across folders.
     */
    @Override
    public void onFolderSelected(AlbumItem pFolder) {

        Logger.logInfoDefaultTag("xxx folder's image: " + pFolder.images.size());

        images.clear();
        images.addAll(pFolder.images);
        imageAdapter.notifyDataSetChanged();
        albumRecycler.setVisibility(View.GONE);
        imageRecycler.setVisibility(View.VISIBLE);
        imageRecycler.scrollToPosition(0);
        folderNameText.setText(pFolder.name);
        arrowIcon.setRotation(0f);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 32 is the one openPreview uses; on RESULT_OK a broadcast announces that the
        // draft list changed.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 32:
                if (resultCode == Activity.RESULT_OK) {
                    requireContext().sendBroadcast(new Intent("MusicVideoMakerkey_draft_list_changed"));
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_next:
                onNextClicked();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a running album load or music copy, so its callback cannot touch views
        // after they are gone.
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Each sort item maps to a SORT_ constant; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_a_z:
                onSortChanged(SORT_A_Z);
                break;
            case R.id.item_z_a:
                onSortChanged(SORT_Z_A);
                break;
            case R.id.item_asc:
                onSortChanged(SORT_ASC);
                break;
            case R.id.item_desc:
                onSortChanged(SORT_DESC);
                break;
        }
        return false;
    }

    // No sorting is applied.
    public void onSortChanged(int sortType) {
    }

    @Override
    public void onStart() {
        super.onStart();
        imageRecycler.scrollBy(0, 1);
    }

    /**
     * Back is handled in priority order: collapse the motion layout if it is at its end state,
     * else hide an open album list, else pop in add mode, else clear the shared selection and app
     * data before popping.
     */
    @Override
    public void handleBackPress() {
        if (motionLayout.getCurrentState() == R.id.end) {
            motionLayout.transitionToState(R.id.start);
        } else if (albumRecycler.getVisibility() == View.VISIBLE) {
            if (albumRecycler.getVisibility() == View.GONE) {
                arrowIcon.setRotation(180f);
            } else {
                arrowIcon.setRotation(0f);
            }
            albumRecycler.setVisibility(View.GONE);
        } else if (addPosition != -1) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else {
            ImageSelectionHolder.getInstance().clear();
            app.clearData();
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * position indexes the shown images; the detail view goes into the edit container when hosted
     * by PreviewActivity, otherwise into main_container.
     */
    @Override
    public void onPreviewClicked(int position) {

        ImageItem imageItem = this.images.get(position);
        if (getActivity() instanceof PreviewActivity) {
            addFragment(ImageDetailFragment.newInstance(imageItem.path), R.id.view_add_fragment_edit, 1);
        } else {
            addFragment(ImageDetailFragment.newInstance(imageItem.path), R.id.main_container, 1);
        }
    }

    private void onBackClicked(View view) {
        handleBackPress();
    }

    /**
     * Static accessor the animator listeners use to reach the private albumRecycler.
     */
    static RecyclerView getAlbumRecycler(ImageSelectFragment fragment) {
        return fragment.albumRecycler;
    }

    /**
     * Host activities implement this to receive the selection and the insert position in add mode.
     */
    public interface ImagesSelectedListener {
        void onImagesSelected(List<ImageItem> images, int position);
    }

    /**
     * Request code 32 is matched in onActivityResult.
     */
    private void openPreview(Boolean isFile) throws Throwable {
        startActivityForResult(new Intent(requireActivity(), PreviewActivity.class), 32);
    }

    /**
     * Runs on an io thread from initPreviewSize, before openPreview.
     */
    private Boolean prepareDefaultMusic() throws Exception {
        return MediaUtils.copyDefaultMusicFromRaw(requireContext(), R.raw.music_default);
    }
}
