/*
 * Loads one image off the main thread, shows it, and lets the user edit it through a bottom menu
 * of tool fragments stacked over the same container. Each tool receives currentBitmap and this
 * fragment as its listener. When a tool returns a bitmap, the bitmap is pushed onto a bounded undo
 * history, becomes currentBitmap and is displayed. Stickers and text sit as movable items on
 * collageView. On save they are drawn over currentBitmap into a new bitmap at the image's pixel
 * scale. Exporting runs through SaveImageTask, and onExportFinished then either hands the result
 * back to the calling activity or records it and shows it, depending on openMode.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoMVActivity;
import com.ralviria.foldergallery.edit.photo.make.custom.text.CollageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements every listener the child fragments, dialogs and collage items call back into. Each
 * callback that delivers a finished bitmap follows the same push, assign and show sequence, so the
 * top of bitmapHistory always matches what imageContainer displays.
 */
public class EditPhotoMvFragment extends BaseFragment implements View.OnClickListener, FilterFragment.FilterListener, OverlayEditFragment.OnOverlaySavedListener, FlareFragment.OnSaveListener, MenuAdapter.MenuItemListener, EditMvFragment.EditCallback, StickerAdapter.StickerClickListener, PaddingModel.PaddingOption, TextSizeModel.TextSizeOption, SaveImageTask.SaveListener, SaveOptionsDialog.OnSaveOptionListener, ExitDialog.ExitListener,
        InputTextStickerFragment.OnTextSubmitListener, TextStyleFragment.TextStyleListener, BaseItem.ItemListener, FrameEditFragment.FrameEditListener, AdjustFragment.ResultCallback {

    /**
     * These positions must match the order of items built in buildMenuItems, because
     * onMenuItemSelected switches on the adapter position.
     */
    private static final int MENU_EDIT = 0;
    private static final int MENU_TEXT = 1;
    private static final int MENU_STICKER = 2;
    private static final int MENU_OVERLAY = 3;
    private static final int MENU_FILTER = 4;
    private static final int MENU_ADJUST = 5;
    private static final int MENU_FLARE = 6;
    /**
     * Index 0 holds originalBitmap from load onward. pushHistory, undo and reset each keep it
     * there, and the list never grows past six entries.
     */
    private final List<Bitmap> bitmapHistory = new ArrayList<>();
    /**
     * The file path is decoded on API 29 and below, and the content URI in imageUri on higher
     * levels, as decodeImage shows.
     */
    private String imagePath;
    private String imageUri;
    /**
     * Passed to SaveImageTask and compared with EditPhotoMVActivity.TYPE_EXTERNAL and TYPE_GALLERY
     * in onExportFinished to choose what happens after export.
     */
    private int openMode = 0;
    private Bitmap originalBitmap;
    /**
     * This is the base every tool fragment opens with and the bitmap renderResult draws items
     * onto, so it must be non-null before any menu action or save.
     */
    private Bitmap currentBitmap;
    private Disposable loadDisposable;
    /**
     * Set between loadBitmap and onImageLoaded. While it is true, onClick ignores the toolbar
     * buttons. After a load error it stays true, but the activity is finishing.
     */
    private boolean loading = false;
    private RecyclerView menuRecycler;
    private ImageView imageContainer;
    private CollageView collageView;
    private ProgressBar progressBar;

    /**
     * Stores the arguments directly in fields. A null path makes initViews finish the host
     * activity immediately.
     */
    public static EditPhotoMvFragment newInstance(String path, int mode) {
        EditPhotoMvFragment fragment = new EditPhotoMvFragment();
        fragment.imagePath = path;
        fragment.openMode = mode;
        return fragment;
    }

    /**
     * Also stores imageUri, which is the only source decodeImage reads on API levels above 29.
     */
    public static EditPhotoMvFragment newInstanceWithUri(String path, int mode, String uri) {
        EditPhotoMvFragment fragment = new EditPhotoMvFragment();
        fragment.imagePath = path;
        fragment.openMode = mode;
        fragment.imageUri = uri;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(R.layout.fragment_edit_photo_mv, container, false);
    }

    /**
     * The null check runs before any view lookup, so a missing path never reaches decoding.
     * findViews must precede setupMenu, which uses menuRecycler, and progressBar must be found
     * before loadBitmap makes it visible.
     */
    @Override
    public void initViews() {
        if (imagePath == null) {
            requireActivity().finish();
            return;
        }
        findViews();
        bindClickListeners();
        setupMenu();
        progressBar = findView(R.id.progress_bar);
        loadBitmap();
    }

    private void findViews() {
        menuRecycler = findView(R.id.recycle_menu_bottom);
        imageContainer = findView(R.id.img_container_collage);
        collageView = findView(R.id.collage_view_mv);
    }

    private void setupMenu() {
        MenuAdapter adapter = new MenuAdapter(context, buildMenuItems());
        adapter.setListener(this);

        // Horizontal, non-reversed layout, so adapter position 0 (edit) sits at the left edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setAdapter(adapter);
    }

    /**
     * Positions are edit 0, text 1, sticker 2, overlay 3, filter 4, adjust 5, flare 6, matching
     * the MENU_ constants.
     */
    private List<EditorMenuItem> buildMenuItems() {
        List<EditorMenuItem> items = new ArrayList<>();
        items.add(new EditorMenuItem(getString(R.string.edit), R.drawable.ic_edit_pt_2));
        items.add(new EditorMenuItem(getString(R.string.text), R.drawable.ic_text_edit));
        items.add(new EditorMenuItem(getString(R.string.sticker), R.drawable.ic_sticker));
        items.add(new EditorMenuItem(getString(R.string.overlay), R.drawable.ic_overlay));
        items.add(new EditorMenuItem(getString(R.string.filter), R.drawable.ic_filter));
        items.add(new EditorMenuItem(getString(R.string.adjust), R.drawable.ic_adjust));
        items.add(new EditorMenuItem(getString(R.string.flare), R.drawable.ic_flare));
        return items;
    }

    /**
     * Decoding runs on the io scheduler and results are observed on the main thread, because both
     * handlers touch views. The subscription is kept so onDestroyView can dispose it.
     */
    private void loadBitmap() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        loadDisposable = Observable.fromCallable(this::decodeImage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onImageLoaded, this::onLoadError);
    }

    /**
     * Target size is the screen width and height. Above API 29 only imageUri is used, so a null
     * URI returns null even if imagePath is set. At 29 and below only imagePath is used. A null
     * return from fromCallable is signalled by RxJava 3 as a NullPointerException and ends in
     * onLoadError.
     */
    private Bitmap decodeImage() throws Exception {
        Context context = getContext();
        if (Build.VERSION.SDK_INT > 29) {
            if (imageUri != null) {
                PhotoFileDecoder decoder = new PhotoFileDecoder(context);
                return decoder.decodeUri(Uri.parse(imageUri), ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            }
        } else if (imagePath != null) {
            PhotoFileDecoder decoder = new PhotoFileDecoder(context);
            return decoder.decodeFile(imagePath, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        }
        return null;
    }

    /**
     * Runs on the main thread. It clears the loading guard, seeds history with the original as its
     * sole entry, and then fills StickerRepository with the thirteen sticker sets keyed "sticker1"
     * to "sticker13", which the sticker menu reads.
     */
    private void onImageLoaded(Bitmap bitmap) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        originalBitmap = bitmap;
        currentBitmap = originalBitmap;
        pushHistory(originalBitmap);
        showBitmap(originalBitmap);

        Map<String, List<String>> stickerMap = new HashMap<>();
        for (int i = 1; i <= 13; i++) {
            stickerMap.put("sticker" + i, getStickerPaths(i));
        }
        StickerRepository.setStickers(stickerMap);
    }

    /**
     * Builds asset-relative paths for one sticker set, using zero-padded numbers. An index outside
     * 1 to 13 falls to default and returns an empty list.
     */
    private ArrayList<String> getStickerPaths(int setIndex) {
        ArrayList<String> list = new ArrayList<>();
        switch (setIndex) {
            case 1:
                for (int i = 1; i <= 26; i++) {
                    // Two-digit padding: i = 5 gives "sticker/1/05.png" and i = 12 gives
                    // "sticker/1/12.png". Sets 4 to 10 and 12 follow the same pattern.
                    if (i < 10) list.add("sticker/1/0" + i + ".png");
                    else list.add("sticker/1/" + i + ".png");
                }
                break;

            case 2:
                // This set starts at 0 and never reaches ten, so it yields "sticker/2/00.png"
                // through "sticker/2/07.png", eight paths.
                for (int i = 0; i <= 7; i++) {
                    list.add("sticker/2/0" + i + ".png");
                }
                break;

            case 3:
                for (int i = 1; i <= 88; i++) {
                    // Three-digit padding: i = 7 gives "sticker/3/007.webp" and i = 42 gives
                    // "sticker/3/042.webp".
                    if (i < 10) list.add("sticker/3/00" + i + ".webp");
                    else list.add("sticker/3/0" + i + ".webp");
                }
                break;

            case 4:
                for (int i = 1; i <= 23; i++) {
                    if (i < 10) list.add("sticker/4/0" + i + ".png");
                    else list.add("sticker/4/" + i + ".png");
                }
                break;

            case 5:
                for (int i = 1; i <= 53; i++) {
                    if (i < 10) list.add("sticker/5/0" + i + ".png");
                    else list.add("sticker/5/" + i + ".png");
                }
                break;

            case 6:
                for (int i = 1; i <= 53; i++) {
                    if (i < 10) list.add("sticker/6/0" + i + ".png");
                    else list.add("sticker/6/" + i + ".png");
                }
                break;

            case 7:
                for (int i = 1; i <= 33; i++) {
                    if (i < 10) list.add("sticker/7/0" + i + ".png");
                    else list.add("sticker/7/" + i + ".png");
                }
                break;

            case 8:
                for (int i = 1; i <= 42; i++) {
                    if (i < 10) list.add("sticker/8/0" + i + ".png");
                    else list.add("sticker/8/" + i + ".png");
                }
                break;

            case 9:
                for (int i = 1; i <= 40; i++) {
                    if (i < 10) list.add("sticker/9/0" + i + ".png");
                    else list.add("sticker/9/" + i + ".png");
                }
                break;

            case 10:
                for (int i = 1; i <= 33; i++) {
                    if (i < 10) list.add("sticker/10/0" + i + ".png");
                    else list.add("sticker/10/" + i + ".png");
                }
                break;

            case 11:
                for (int i = 1; i <= 35; i++) {
                    // Sets 11 and 13 use the two-digit pattern with the webp extension.
                    if (i < 10) list.add("sticker/11/0" + i + ".webp");
                    else list.add("sticker/11/" + i + ".webp");
                }
                break;

            case 12:
                for (int i = 1; i <= 25; i++) {
                    if (i < 10) list.add("sticker/12/0" + i + ".png");
                    else list.add("sticker/12/" + i + ".png");
                }
                break;

            case 13:
                for (int i = 1; i <= 50; i++) {
                    if (i < 10) list.add("sticker/13/0" + i + ".webp");
                    else list.add("sticker/13/" + i + ".webp");
                }
                break;

            default:
                break;
        }

        return list;
    }

    /**
     * Reached for any decode exception, including a null decode result. It shows a toast and
     * closes the host activity.
     */
    private void onLoadError(Throwable throwable) {
        Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }

    private void bindClickListeners() {
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.btn_save_photo).setOnClickListener(this);
        findView(R.id.btn_undo).setOnClickListener(this);
        findView(R.id.btn_reset).setOnClickListener(this);
    }

    /**
     * Once six entries exist, index 1 is dropped rather than index 0, so the original survives.
     * Pushing F onto [O,A,B,C,D,E] gives [O,B,C,D,E,F].
     */
    private void pushHistory(Bitmap bitmap) {
        if (bitmapHistory.size() >= 6) {
            bitmapHistory.remove(1);
        }
        bitmapHistory.add(bitmap);
    }

    private void showBitmap(Bitmap bitmap) {
        imageContainer.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // All four toolbar buttons are ignored until the first image has loaded.
        if (loading) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                showExitDialog();
                break;

            case R.id.btn_undo:
                // Requiring two entries keeps index 0 in place. With [O,A,B], the display switches
                // to A and the list becomes [O,A].
                if (bitmapHistory.size() >= 2) {
                    currentBitmap = bitmapHistory.get(bitmapHistory.size() - 2);
                    showBitmap(currentBitmap);
                    bitmapHistory.remove(bitmapHistory.size() - 1);
                }
                break;

            case R.id.btn_reset:
                // Reset is offered only when at least one edit sits above the original.
                if (bitmapHistory.size() > 1) {
                    showConfirmDialog(context.getString(R.string.return_default));
                }
                break;
            case R.id.btn_save_photo:
                // Items on collageView are flattened onto a copy of currentBitmap first, so the
                // dialog receives the composed image rather than the bare base bitmap.
                SaveOptionsDialog.newInstance(this, renderResult())
                        .show(requireActivity().getSupportFragmentManager(), SaveOptionsDialog.class.getSimpleName());
                break;
        }
    }

    private void showConfirmDialog(@Nullable String message) {
        androidx.appcompat.app.AlertDialog.Builder builder
                = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.MyDialogThemeWhite);

        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, this::onResetConfirmed);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Restores the original and rebuilds history as the single entry [original]. Sticker and text
     * items on collageView are not removed.
     */
    private void onResetConfirmed(DialogInterface dialogInterface, int which) {
        showBitmap(originalBitmap);
        currentBitmap = originalBitmap;
        bitmapHistory.clear();
        bitmapHistory.add(currentBitmap);
    }

    public void showExitDialog() {
        ExitDialog dialog = ExitDialog.newInstance(this);
        dialog.show(requireActivity().getSupportFragmentManager(), ExitDialog.class.getSimpleName());
    }

    /**
     * Every position except text and sticker calls MediaUtils.showAdIfAvailable first. Each tool
     * is added rather than replaced over container_edit_photo with a back stack entry, so pressing
     * back pops it and returns here.
     */
    @Override
    public void onMenuItemSelected(int position) {
        if (position != MENU_TEXT && position != MENU_STICKER) {
            MediaUtils.showAdIfAvailable(getActivity());
        }
        switch (position) {
            case MENU_EDIT:
                EditMvFragment editFragment = EditMvFragment.newInstance(currentBitmap, this);

                requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_edit_photo, editFragment).addToBackStack("FilterFragment").commit();
                break;

            case MENU_TEXT:
                showTextInput("", false);
                break;

            case MENU_STICKER:
                ArrayList<String> stickerList = new ArrayList<>();
                // Uses the first path of each set as its thumbnail. This relies on the map built
                // in onImageLoaded, where sets 1 to 13 all have at least one entry, so get(0) has
                // an element.
                for (int i = 1; i <= 13; i++) {
                    stickerList.add(StickerRepository.stickers.get("sticker" + i).get(0));
                }

                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.menu_up, R.anim.menu_down, R.anim.menu_pop_enter, R.anim.menu_pop_exit)
                        .add(R.id.container_edit_photo, StickerFragment.newInstance(null, stickerList, this)).addToBackStack(StickerFragment.class.getSimpleName()).commit();
                break;

            case MENU_OVERLAY:
                Bundle args = new Bundle();
                args.putString("OVERLAY", "TEXTURE");
                OverlayEditFragment overlayEditFragment = OverlayEditFragment.newInstance(args, this, currentBitmap);

                requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_edit_photo, overlayEditFragment).addToBackStack("FilterFragment").commit();
                break;

            case MENU_FILTER:
                FilterFragment filterFragment = FilterFragment.newInstance(currentBitmap, this);

                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_edit_photo, filterFragment).addToBackStack("FilterFragment").commit();
                break;

            case MENU_ADJUST:
                Fragment fragment = AdjustFragment.newInstance(this, currentBitmap);

                requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_edit_photo, fragment).addToBackStack("AdjustFragment").commit();
                break;

            case MENU_FLARE:
                Fragment flaresFragment = FlareFragment.newInstance(this, currentBitmap);

                requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right
                        , R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_edit_photo, flaresFragment).addToBackStack("FlaresFragmentMv").commit();
                break;

        }
    }

    @Override
    public void onSelectionChanged(int oldPosition, int newPosition, String type) {
    }

    /**
     * Tapping a sticker closes an open sticker picker and opens EditorFragment with the sticker's
     * alpha, unless EditorFragment is already on top. Tapping a text item opens TextMenuFragment
     * unless it is already on top. The activity check avoids touching a fragment manager after
     * detach.
     */
    @Override
    public void onCollageItemSelected(BaseItem item, boolean userAction) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container_edit_photo);
        if (item instanceof StickerItem) {
            if (currentFragment instanceof StickerFragment) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else if (currentFragment instanceof EditorFragment) {
                return;
            }

            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.menu_up, R.anim.menu_down, R.anim.menu_pop_enter, R.anim.menu_pop_exit)
                    .add(R.id.container_edit_photo, EditorFragment.newInstance(collageView, ((StickerItem) item).getAlpha(), this))
                    .addToBackStack(EditorFragment.class.getSimpleName())
                    .commit();
        } else if (item instanceof CollageItem) {
            if (currentFragment instanceof TextMenuFragment) return;


            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.menu_up, R.anim.menu_down, R.anim.menu_pop_enter, R.anim.menu_pop_exit)
                    .add(R.id.container_edit_photo, TextMenuFragment.newInstance(R.id.collage_view_mv, this, this))
                    .addToBackStack(TextMenuFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onItemMoved(BaseItem item) {
    }

    /**
     * Closes the tool panel for the dismissed item's kind, but only when that panel is the
     * fragment currently in the container.
     */
    @Override
    public void onItemDismissed(BaseItem item) {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_edit_photo);
        if (item instanceof StickerItem) {
            if (fragment instanceof EditorFragment) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (item instanceof CollageItem) {
            if (fragment instanceof TextMenuFragment) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        }

    }

    /**
     * Same rule as for dismissal: clearing the selection pops the matching panel only when it is
     * on top.
     */
    @Override
    public void onItemSelectionCleared(BaseItem item) {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_edit_photo);

        if (item instanceof StickerItem) {
            if (fragment instanceof EditorFragment) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (item instanceof CollageItem) {
            if (fragment instanceof TextMenuFragment) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onItemReleased(BaseItem item) {
    }

    @Override
    public void onStickerSelected(String assetPath) {
        addStickerFromAsset(assetPath);
    }

    /**
     * The bitmap is scaled by 1.0 on both axes, so the copy keeps its own size. The view height is
     * passed to addItem. If the asset fails to load, no item is added.
     */
    private void addStickerFromAsset(String asset) {
        StickerItem container = new StickerItem(collageView);
        container.setItemListener(this);
        Bitmap bitmap = AssetUtils.loadBitmap(getResources(), asset);
        if (bitmap != null) {
            double px = bitmap.getWidth() * 1.0;
            double py = bitmap.getHeight() * 1.0;
            container.setBitmap(Bitmap.createScaledBitmap(bitmap, (int) px, (int) py, false));
            collageView.addItem(container, collageView.getHeight());
            collageView.invalidate();
        }
    }

    /**
     * Pushing before assigning keeps the history top equal to currentBitmap. The overlay, flare,
     * filter and frame-edit callbacks below repeat this sequence.
     */
    @Override
    public void onResult(Bitmap bitmap) {
        pushHistory(bitmap);
        currentBitmap = bitmap;
        showBitmap(currentBitmap);
    }

    @Override
    public void onBitmapApplied(Bitmap bitmap) {
        pushHistory(bitmap);
        currentBitmap = bitmap;
        showBitmap(currentBitmap);
    }

    @Override
    public void onOverlayEdited(Bitmap bitmap) {
        pushHistory(bitmap);
        currentBitmap = bitmap;
        showBitmap(currentBitmap);
    }

    @Override
    public void onSave(Bitmap bitmap) {
        pushHistory(bitmap);
        currentBitmap = bitmap;
        showBitmap(currentBitmap);
    }

    @Override
    public void onCollageItemEdit(BaseItem item) {
        if (item instanceof CollageItem) {
            String text = ((CollageItem) item).getText();
            showTextInput(text, true);
        }
    }

    /**
     * Opens the frame editor over the container. Its result comes back through onEditSaved.
     */
    @Override
    public void onFrameEditRequested(Bitmap bitmap) {
        Fragment fragment = FrameEditFragment.newInstance(bitmap).setListener(this);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container_edit_photo, fragment)
                .addToBackStack("FrameEditMvFragment")
                .commit();
        MediaUtils.showAdIfAvailable(getActivity());
    }

    @Override
    public void onEditSaved(Bitmap bitmap) {
        pushHistory(bitmap);
        currentBitmap = bitmap;
        showBitmap(currentBitmap);
    }

    /**
     * Sharing and saving both start SaveImageTask with openMode. Completion arrives in
     * onExportFinished through the SaveListener.
     */
    @Override
    public void onShareRequested(Bitmap bitmap) {
        SaveImageTask task = new SaveImageTask(getActivity(), bitmap, openMode);
        task.setListener(this);
        task.execute();
        MediaUtils.showAdIfAvailable(getActivity());
    }

    @Override
    public void onSaveRequested(Bitmap bitmap) {
        SaveImageTask task = new SaveImageTask(getActivity(), bitmap, openMode);
        task.setListener(this);
        task.execute();
    }

    @Override
    public void onCloseRequested() {
        requireActivity().finish();
        MediaUtils.showAdIfAvailable(getActivity());
    }

    /**
     * The output has currentBitmap's pixel size. currentBitmap is drawn at the origin, then items
     * are drawn in list order, so later items cover earlier ones. Each item's view-space matrix is
     * scaled to bitmap pixels. The draw filter adds bitmap filtering for smoother scaled stickers
     * and text.
     */
    private Bitmap renderResult() {
        List<BaseItem> items = collageView.getListItem();
        TextPaint textPaint = new TextPaint();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Bitmap result = Bitmap.createBitmap(currentBitmap.getWidth(),
                currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(currentBitmap, 0, 0, paint);

        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.get(i);

            if (item instanceof StickerItem) {
                // The shared paint takes each sticker's own alpha right before that sticker is
                // drawn.
                paint.setAlpha(((StickerItem) item).getAlpha());
                canvas.drawBitmap(item.getBitmap(), scaleMatrix(item.getMatrix(),
                        getScaleRatio()), paint);

            } else if (item instanceof CollageItem) {
                // A separate TextPaint copies the item's colour, typeface and shader, so
                // texture-filled text renders as it does on screen.
                TextPaint itemPaint = ((CollageItem) item).getTextPaint();
                textPaint.setColor(itemPaint.getColor());
                textPaint.setTypeface(itemPaint.getTypeface());
                textPaint.setShader(itemPaint.getShader());
                canvas.drawBitmap(item.getBitmap(), scaleMatrix(item.getMatrix(),
                        getScaleRatio()), textPaint);
            }
        }

        return result;
    }

    /**
     * preScale scales the item's linear part, and the added translation of t·scale − t turns the
     * translation t into t·scale. The result scales the whole mapping: a translation of (100, 50)
     * with scale 2 becomes (200, 100), and rotation is kept.
     */
    private Matrix scaleMatrix(Matrix matrix, float scale) {
        Matrix temp = new Matrix(matrix);
        float[] val = new float[9];
        matrix.getValues(val);
        float tx = val[2];
        float ty = val[5];

        temp.preScale(scale, scale);
        Matrix temp2 = new Matrix();
        temp2.setTranslate(tx * scale - tx, ty * scale - ty);
        temp.postConcat(temp2);

        return temp;
    }

    /**
     * Ratio of bitmap pixels to view pixels across the width. A 2160-pixel-wide bitmap in a
     * 1080-pixel view gives 2.0. The same factor is applied vertically.
     */
    private float getScaleRatio() {
        return (currentBitmap.getWidth() * 1.0f) / (collageView.getWidth());
    }

    /**
     * Returns the selected item only when it is a text item, and null otherwise. Text callbacks
     * return early on null.
     */
    private CollageItem getCurrentCollageItem() {
        if (collageView == null
                || collageView.getCurrentItem() == null
                || !(collageView.getCurrentItem() instanceof CollageItem)) {
            return null;
        }

        return (CollageItem) collageView.getCurrentItem();
    }

    /**
     * Returns the selected item only when it is a sticker, so sticker callbacks do nothing while a
     * text item or nothing is selected.
     */
    private StickerItem getCurrentStickerItem() {
        if (collageView == null
                || collageView.getCurrentItem() == null
                || !(collageView.getCurrentItem() instanceof StickerItem)) {
            return null;
        }

        return (StickerItem) collageView.getCurrentItem();
    }

    // các hành động thực hiện trên đối tượng sticker.
    @Override
    public void onOpacityChanged(int value) {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        // Adds 20 to the incoming value, so a value of 0 sets alpha 20.
        item.setAlpha(value + 20);
        collageView.invalidate();

    }

    @Override
    public void onMoveUp() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        // Each nudge moves the sticker 5 view units. Up is −5 on y, down +5 on y, left −5 on x and
        // right +5 on x.
        item.move(1, 0, -5f);
        collageView.invalidate();
    }

    @Override
    public void onMoveDown() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        item.move(2, 0, 5f);
        collageView.invalidate();
    }

    @Override
    public void onMoveLeft() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        item.move(3, -5f, 0);
        collageView.invalidate();
    }

    @Override
    public void onMoveRight() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        item.move(4, 5f, 0);
        collageView.invalidate();
    }

    @Override
    public void onRotateIncrease() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        // Each step rotates by 2, and onRotateDecrease applies −2.
        item.rotate(2f);
        collageView.invalidate();
    }

    @Override
    public void onRotateDecrease() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        item.rotate(-2f);
        collageView.invalidate();
    }

    @Override
    public void onScaleUp() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        // Scale steps are not exact inverses: one step up then one down leaves 1.05 × 0.95 =
        // 0.9975 of the size.
        item.scale(1.05f);
        collageView.invalidate();
    }

    @Override
    public void onScaleDown() {
        StickerItem item = getCurrentStickerItem();
        if (item == null) return;
        item.scale(.95f);
        collageView.invalidate();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onImageLoaded or onLoadError from running against views that no longer
        // exist.
        super.onDestroyView();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmaps();
    }

    /**
     * Recycles the original, the current bitmap and every history entry when the fragment is
     * destroyed.
     */
    private void recycleBitmaps() {
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }

        if (currentBitmap != null) {
            currentBitmap.recycle();
        }

        for (Bitmap bitmap : bitmapHistory) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onFontChanged(Typeface typeface) {
        CollageItem item = getCurrentCollageItem();
        if (item == null) return;
        item.setTypeface(typeface);
        collageView.invalidate();
    }

    @Override
    public void onItemColorChanged(int color) {
        CollageItem item = getCurrentCollageItem();
        if (item == null) return;
        // The shader is cleared first because a Paint with a shader ignores its colour apart from
        // alpha, so the new colour would not show.
        item.setTextShader(null);
        item.setTextColor(color);
        collageView.invalidate();
    }

    @Override
    public void onItemAlphaChanged(int alpha) {
        CollageItem item = getCurrentCollageItem();
        if (item == null) return;
        item.setTextAlpha(alpha);
        collageView.invalidate();
    }

    @Override
    public void onTextureSelected(String assetPath) {
        Bitmap bitmap = AssetUtils.loadBitmap(getResources(), assetPath);
        // The texture tiles on both axes to fill text of any size.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        CollageItem item = getCurrentCollageItem();
        if (item == null) return;
        item.setTextShader(shader);
        collageView.invalidate();
    }

    @Override
    public void onTextSizeChanged(int sizePx) {
        CollageItem item = getCurrentCollageItem();
        if (item == null) return;

        item.setTextSize(sizePx);
        collageView.invalidate();
    }

    /**
     * New text starts white, has this fragment as its listener, and is placed using the view
     * height.
     */
    private void addTextItem(String text) {
        CollageItem item = new CollageItem(collageView);
        item.setItemListener(this);
        item.setText(text);
        item.setTextColor(getActivity().getResources().getColor(
                android.R.color.white));
        collageView.addItem(item, collageView.getHeight());
        collageView.invalidate();
    }

    private void showCollageEditor() {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.menu_up, R.anim.menu_down, R.anim.menu_pop_enter, R.anim.menu_pop_exit)
                .add(R.id.container_edit_photo, TextMenuFragment.newInstance(R.id.collage_view_mv, this, this))
                .addToBackStack(TextMenuFragment.class.getSimpleName()).commit();
    }

    /**
     * Pops a text menu that is on top before adding the input fragment, so two text panels are
     * never stacked. The input fragment is added without custom animations.
     */
    private void showTextInput(String initialText, boolean isEdit) {
        if (requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_edit_photo) instanceof TextMenuFragment) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container_edit_photo, InputTextStickerFragment.newInstance(this, initialText, isEdit))
                .addToBackStack(InputTextStickerFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onTextSubmit(String text, boolean isEdit) {
        // Empty text is rejected with a toast, and nothing is added or changed.
        if (text.isEmpty()) {
            Toast.makeText(context, getString(R.string.must_no_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // In edit mode the selected text item's text is replaced. Otherwise the text menu opens
        // and a new white item is added.
        if (isEdit) {
            CollageItem item = getCurrentCollageItem();
            if (item == null) return;
            item.setText(text);
        } else {
            showCollageEditor();
            addTextItem(text);
        }
    }

    public void refreshCollage() {
        // A NullPointerException from refreshing, for example before collageView is found, is
        // printed and ignored.
        try {
            collageView.refresh();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExportFinished(String path, String title, String uri) {
        // Returns without action once the fragment is detached, because it relies on
        // requireActivity.
        if (!isAdded()) return;

        // External mode returns path and title, plus the URI on API levels above 29, as RESULT_OK
        // extras and closes the activity. Gallery mode records an ImageItem, whose size is the
        // file length, and shows the saved photo. Any other mode does nothing.
        if (openMode == EditPhotoMVActivity.TYPE_EXTERNAL) {
            Intent intent = new Intent();
            intent.putExtra("key_photo_path", path);
            intent.putExtra("key_photo_title", title);
            if (Build.VERSION.SDK_INT > 29) {
                intent.putExtra("key_photo_uri", uri);
            }

            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        } else if (openMode == EditPhotoMVActivity.TYPE_GALLERY) {
            ImageItem item = new ImageItem();
            if (Build.VERSION.SDK_INT > 29) {
                item.uri = Uri.parse(uri);
            }
            item.path = path;
            item.title = title;
            item.createAt = System.currentTimeMillis();
            item.size = new File(path).length();

            MusicRepository.getInstance(requireContext()).insertImage(item);
            if (Build.VERSION.SDK_INT > 29) {
                ((EditPhotoMVActivity) requireActivity())
                        .showPhotoFragment(path, true, item.uri.toString());
            } else {
                ((EditPhotoMVActivity) requireActivity())
                        .showPhotoFragment(path, true, null);
            }
        }
    }

}
