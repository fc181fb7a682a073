/*
 * Lets the user pick photos from the device's MediaStore images. The photos show in a four-column
 * grid that a navigation drawer can filter by folder, above a horizontal strip of picked
 * thumbnails and a "selected/total" counter, and the chosen photo goes back to the caller as a
 * result intent. onCreate builds the views, then posts startLoading. startLoading runs
 * loadPhotosAsync, whose background step calls loadPhotos to fill allPhotos, photosByFolder and
 * folderNames. onPostExecute then copies the result into loadedPhotos and calls onPhotosLoaded,
 * which copies it into displayedPhotos, builds the drawer list and refreshes the grid.
 * displayedPhotos is the list the grid adapter holds, so every filter and sort changes it in place
 * and then notifies the adapter.
 */
package com.soltara.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.soltara.gallery.model.PhotoModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.DividerFactory;
import app.core.DrawerAdapter;
import app.core.FileTypeResolver;
import app.core.LoadListener;
import app.core.PhotoGridAdapter;
import app.core.PrefsHelper;
import app.core.RecordInfo;
import app.core.ThumbnailAdapter;

/**
 * Acts as the callback target for the drawer rows, the loader, the done button, the thumbnail
 * strip and both the popup and toolbar menus, so all their events arrive here.
 */
public class GalleryActivity extends AppCompatActivity implements
        DrawerAdapter.OnFolderSelectedListener,
        LoadListener,
        View.OnClickListener,
        ThumbnailAdapter.OnSelectionListener,
        PopupMenu.OnMenuItemClickListener,
        Toolbar.OnMenuItemClickListener {

    private AdView adView;

    /**
     * Filled once from the worker thread in doInBackground; a non-empty list makes later
     * loadPhotosAsync calls skip the query.
     */
    public List<PhotoModel> allPhotos = new ArrayList<>();
    /**
     * Keyed by bucket name, with "Unknown" for rows without one; each list keeps the query's
     * newest-first order.
     */
    public Map<String, List<PhotoModel>> photosByFolder = new HashMap<>();
    /**
     * Each folder appears once, in order of its newest photo, and is then sorted alphabetically;
     * drawer row n maps to index n-1.
     */
    public List<String> folderNames = new ArrayList<>();
    /**
     * Result of the latest background load, copied into displayedPhotos by setupGrid and
     * onPhotosLoaded.
     */
    public List<PhotoModel> loadedPhotos = new ArrayList<>();
    /**
     * Set by onFolderSelected to the localized all-photos string or to the picked folder name.
     */
    public String selectedFolder = "ALL";

    /**
     * Both read from the launching intent in setupSelectedStrip and default to 0 when the extra is
     * absent.
     */
    private int numOfPhotos, photoType;

    private Toolbar toolbar = null;
    private TextView countText;

    // Strip of the picked photos
    private ThumbnailAdapter selectedAdapter;
    private RecyclerView selectedStrip;
    // Photo grid
    private PhotoGridAdapter gridAdapter;
    private RecyclerView gridView;
    /**
     * The same instance is handed to the grid adapter, so it is cleared and refilled but never
     * reassigned.
     */
    private final List<PhotoModel> displayedPhotos = new ArrayList<>();

    private ProgressBar progressBar;
    private View emptyView;

    /**
     * Starts at the number of valid photos passed in by the intent and is lowered by
     * onSelectionDecreased, never below 0.
     */
    private int selectedCount = 0;
    private boolean removeAd = false;
    /**
     * Time of the last accepted photo tap, used by isClickAllowed.
     */
    private long lastClickTime = 0;

    /**
     * Needs toolbar to be set, so setupToolbar must run first; syncState draws the drawer icon to
     * match the drawer's current state.
     */
    private void setupDrawer(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toolbar.setTitle(R.string.all_photos);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 2.75 gives 392.7, cast down to 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float widthPixels = metrics.widthPixels;
        float density = metrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Row 0 is the all-photos entry, with the total count and the first photo, the newest one, as
     * its cover. One row follows per folderNames entry, so a row's position is its folder index
     * plus one, matching onFolderSelected.
     */
    private void setupFolderList() {

        List<RecordInfo> items = new ArrayList<>();

        RecordInfo folder = new RecordInfo();
        folder.setTitle(getString(R.string.all_photos));
        folder.photoCount = allPhotos.size();
        if(allPhotos.size() > 0){
            folder.coverUri = allPhotos.get(0).uri;
            folder.coverPath = allPhotos.get(0).imgPath;
        }
        items.add(folder);

        for (String name: folderNames) {
            RecordInfo folder_ = new RecordInfo();
            folder_.setTitle(name);
            // A folder literally named "ALL" still gets a row, without count or cover, so the
            // positions stay aligned.
            if(!name.equals("ALL") && photosByFolder != null){
                if(photosByFolder.get(name) != null){
                    folder_.photoCount = photosByFolder.get(name).size();
                    folder_.coverPath = photosByFolder.get(name).get(0).imgPath;
                    folder_.coverUri = photosByFolder.get(name).get(0).uri;
                }
            }
            items.add(folder_);
        }

        DrawerAdapter adapter = new DrawerAdapter(items, getApplicationContext());
        RecyclerView recyclerView = findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        recyclerView.addItemDecoration(new DrawerAdapter.DividerDecoration(DividerFactory.createDivider(this, 1)));
        recyclerView.setAdapter(adapter);
        adapter.setOnFolderSelectedListener(this);
    }

    /**
     * Runs on the worker thread. Besides returning the kept photos, it adds to photosByFolder and
     * folderNames as a side effect, and the rows come newest first because of the DATE_MODIFIED
     * DESC order.
     */
    @SuppressLint("Range")
    private ArrayList<PhotoModel> loadPhotos(Activity activity){
        ArrayList<PhotoModel> galleryImageList = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};

        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        // A null cursor yields an empty list, so the grid shows the empty view.
        if(cursor == null){
            return galleryImageList;
        }

        // The finally block closes the cursor even when getColumnIndexOrThrow throws.
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            final int folderNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            while (cursor.moveToNext()){

                PhotoModel galleryImage = new PhotoModel(activity.getApplicationContext());
                String photoPath = cursor.getString(dataColumn);
                // A row without a file path has no photo to show.
                if (photoPath == null) {
                    continue;
                }
                // Rows without a bucket name are grouped together under "Unknown".
                if(cursor.getString(folderNameColumn) == null){
                    galleryImage.folderName = "Unknown";
                }else {
                    galleryImage.folderName = cursor.getString(folderNameColumn);
                }
                galleryImage.photoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                galleryImage.imgPath = photoPath;
                galleryImage.orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                galleryImage.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                galleryImage.pictureName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                // The content URI is built from the row's _ID and kept as a string for the result
                // intent.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryImage.photoId);
                galleryImage.uri = contentUri.toString();

                File imageFile = new File(photoPath);

                // Keeps a file only when its path lacks the listed lowercase video and gif endings
                // and FileTypeResolver returns a non-null type other than GIF. For example,
                // "clip.mp4" is dropped, and "IMG_1.jpg" is kept if the resolver returns a type
                // for it.
                if(!photoPath.endsWith(".gif") && !photoPath.endsWith(".mp4") &&
                        !photoPath.endsWith(".webm") && !photoPath.endsWith(".mkv") &&
                        !photoPath.endsWith(".avi") && !photoPath.endsWith(".flv") &&
                        !photoPath.endsWith(".wmv") && FileTypeResolver.getFileType(imageFile.getName()) != null && !FileTypeResolver.getFileType(imageFile.getName()).equalsIgnoreCase("GIF")){

                    List<PhotoModel> photoList = photosByFolder.get(galleryImage.folderName);

                    // The first photo of a folder creates its list and registers the name, so
                    // later photos only append.
                    if (photoList == null) {
                        photoList = new ArrayList<>();
                        photoList.add(galleryImage);
                        photosByFolder.put(galleryImage.folderName, photoList);
                        if (galleryImage.folderName != null) {
                            folderNames.add(galleryImage.folderName);
                        }
                    }else {
                        photoList.add(galleryImage);
                    }

                    galleryImageList.add(galleryImage);
                }
            }
        } finally {
            cursor.close();
        }
        return galleryImageList;
    }

    /**
     * Animates a copy of a thumbnail's drawable in a temporary FrameLayout on content_root,
     * sliding and scaling it onto container, then removes it. For example, a 200x200 view at
     * (100,400) moving onto a 100x100 container at (20,1500) gives a delta of (-80,1100) and a
     * scale of 0.5 on each axis. imageView must contain an R.id.thumbnail ImageView.
     */
    private void animateImageTransition(final View imageView, final View container) {
        if (imageView == null || container == null) return;

        final FrameLayout animatingContainer = new FrameLayout(this);
        ImageView animatingImage = new ImageView(this);

        animatingImage.setLayoutParams(new ViewGroup.LayoutParams(imageView.getWidth(), imageView.getHeight()));
        ImageView existingImage = imageView.findViewById(R.id.thumbnail);
        animatingImage.setImageDrawable(existingImage.getDrawable());

        animatingContainer.addView(animatingImage);
        animatingContainer.setX(imageView.getX());
        animatingContainer.setY(imageView.getY());

        final ViewGroup rootView = findViewById(R.id.content_root);
        rootView.addView(animatingContainer);

        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        imageView.getLocationInWindow(startLocation);
        container.getLocationInWindow(endLocation);

        int xDelta = endLocation[0] - startLocation[0];
        int yDelta = endLocation[1] - startLocation[1];

        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, xDelta,
                0, yDelta
        );
        translateAnimation.setDuration(300); // Duration in milliseconds
        translateAnimation.setFillAfter(true);

        // Both animations last 300 ms, so the scale listener's end also marks the end of the
        // slide.
        float scaleX = (float) container.getWidth() / imageView.getWidth();
        float scaleY = (float) container.getHeight() / imageView.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, scaleX,
                1, scaleY
        );
        scaleAnimation.setDuration(300); // Duration in milliseconds
        scaleAnimation.setFillAfter(true);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the view is removed after the animation callback returns rather than
                // during it.
                rootView.post(() -> rootView.removeView(animatingContainer));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animatingImage.startAnimation(scaleAnimation);
        animatingContainer.startAnimation(translateAnimation);
    }

    /**
     * The navigation icon routes to onBackPressed, so an open drawer closes before the activity
     * does.
     */
    private void setupToolbar(){

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.all_photos);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        toolbar.inflateMenu(R.menu.gallery_menu);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Must run before setupGrid, which adds incoming photos to selectedAdapter and prints
     * numOfPhotos.
     */
    private void setupSelectedStrip() {

        numOfPhotos = getIntent().getIntExtra("EXTRA_NUM_OF_PHOTOS", 0);
        photoType = getIntent().getIntExtra("EXTRA_PHOTO_STYPE", 0);

        TextView doneText = findViewById(R.id.btn_done);
        doneText.setOnClickListener(this);

        int spacing = getResources().getDimensionPixelOffset(R.dimen.thumb_spacing);
        selectedAdapter = new ThumbnailAdapter(this, this);

        selectedStrip = findViewById(R.id.folder_strip);

        // Add space between the strip's items
        selectedStrip.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = spacing;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectedStrip.setLayoutManager(layoutManager);
        selectedStrip.setAdapter(selectedAdapter);

        // Scrolls the strip to the position the adapter reports as selected; this needs the layout
        // manager set just above.
        scrollToSelected();
    }

    /**
     * Sizes the banner to the current orientation and the full screen width before requesting an
     * ad.
     */
    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * At onCreate loadedPhotos is still empty, so the grid starts blank and fills once
     * onPhotosLoaded runs.
     */
    private void setupGrid() {
        // Copy the loaded photos into the displayed list
        if (loadedPhotos != null) {
            displayedPhotos.clear();
            displayedPhotos.addAll(loadedPhotos);
        }

        gridAdapter = new PhotoGridAdapter(this, displayedPhotos).setSelectionListener(this);

        countText = findViewById(R.id.count_text);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        gridView = findViewById(R.id.grid);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(gridAdapter);

        ArrayList<PhotoModel> items = getIntent().getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
        // Entries that are null or lack imgPath are skipped. Each other one goes into the strip
        // and counts as selected, so two valid items with numOfPhotos 5 show "2/5".
        if(items != null){
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i) != null){
                    if(items.get(i).imgPath != null) {
                        selectedCount++;
                        selectedAdapter.addPhoto(items.get(i));
                    }
                }
            }
        }
        updateCountText(numOfPhotos, selectedCount);
    }

    /**
     * When the caller sets EXTRA_REMOVE_AD, adView stays null and no ad is requested.
     */
    private void setupAdView(){
        if(removeAd){
            return;
        }

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        FrameLayout adContainer = findViewById(R.id.ad_container);
        adContainer.addView(adView);

        loadAd();
    }

    /**
     * Needs at least one photo in the strip. The loop returns the first non-null strip photo as
     * one Parcelable plus its URI string and finishes; if every entry is null, the activity stays
     * open without a toast.
     */
    private void finishWithSelection() {
        Intent data = new Intent();

        // This local hides the field; the check relies only on the strip adapter's selection.
        int selectedCount = selectedAdapter.getSelectedCount();
        if (selectedCount == 0) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_SHORT).show();
            return;
        }

        for (int k = 0; k < selectedAdapter.getSelectedPhotos().size(); k++) {
            PhotoModel photo = selectedAdapter.getSelectedPhotos().get(k);
            if (photo == null) {
                continue;
            }
            data.putExtra("EXTRA_CHANGED_PHOTOS", photo);
            data.putExtra("EXTRA_PHOTO_URI", photo.uri);
            setResult(RESULT_OK, data);
            finish();
            break;
        }
    }

    /**
     * Accepts a tap only 500 ms or more after the last accepted one. Taps at 1000 and 1300 ms: the
     * second is rejected and lastClickTime stays 1000, so a tap at 1500 ms passes.
     */
    private boolean isClickAllowed(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Clamped at 0 so extra removals cannot make the counter negative.
     */
    @Override
    public void onSelectionDecreased() {
        selectedCount--;
        if(selectedCount <= 0){
            selectedCount = 0;
            updateCountText(numOfPhotos, selectedCount);
        } else {
            updateCountText(numOfPhotos, selectedCount);
        }
    }

    /**
     * Runs on the main thread, either from onPostExecute or straight from loadPhotosAsync when
     * photos are already cached.
     */
    @Override
    public void onPhotosLoaded(List<String> folders) {
        progressBar.setVisibility(View.GONE);
        if (loadedPhotos != null) {
            displayedPhotos.clear();
            displayedPhotos.addAll(loadedPhotos);
        }
        setupFolderList();
        gridAdapter.notifyDataSetChanged();
        if (displayedPhotos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 0 shows all photos; position n shows folderNames[n-1]. For example, with [Camera,
     * Screenshots], position 2 selects Screenshots. With no folders, only the drawer closes.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onFolderSelected(int position) {
        if(position == 0){
            filterByFolder(null);
            toolbar.setTitle(R.string.all_photos);
            selectedFolder = getResources().getString(R.string.all_photos);
        } else if(folderNames.size() > 0){
            selectedFolder = (folderNames.get(position -1));
            filterByFolder(selectedFolder);
            toolbar.setTitle(selectedFolder);
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * A debounced tap returns that one photo at once, bypassing the strip and the photoType count
     * rule in onClick.
     */
    @Override
    public void onPhotoClicked(PhotoModel photo, View view) {
        if(photo == null || view == null){
            return;
        }

        if(!isClickAllowed()){
            return;
        }

        Intent data = new Intent();
        // EXTRA_CHANGED_PHOTOS carries a single Parcelable, as in finishWithSelection.
        data.putExtra("EXTRA_CHANGED_PHOTOS", photo);
        data.putExtra("EXTRA_PHOTO_URI", photo.uri);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Queries only when allPhotos is empty; otherwise it reports the cached folders right away.
     * onPreExecute shows progress, doInBackground loads and sorts, and onPostExecute replaces
     * loadedPhotos on the main thread before notifying.
     */
    public void loadPhotosAsync(Activity activity, LoadListener listener) {

        if (allPhotos.isEmpty()) {

            new AsyncTask<Void, Void, List<PhotoModel>>() {

                @Override
                protected void onPostExecute(List<PhotoModel> photos) {
                    super.onPostExecute(photos);

                    loadedPhotos.clear();
                    loadedPhotos.addAll(photos);

                    if (listener != null) {
                        listener.onPhotosLoaded(folderNames);
                    }
                }

                @Override
                protected List<PhotoModel> doInBackground(Void... params) {
                    // The local list shadows the field, so the field is reached through
                    // GalleryActivity.this.
                    List<PhotoModel> allPhotos = loadPhotos(activity);
                    // Sorted after loadPhotos has added every name. String.compareTo is
                    // case-sensitive, so "Zoo" sorts before "camera".
                    Collections.sort(folderNames, String::compareTo);
                    GalleryActivity.this.allPhotos.addAll(allPhotos);
                    return allPhotos;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (listener != null) {
                        listener.onLoadingStarted();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            if (listener != null) {
                listener.onPhotosLoaded(folderNames);
            }
        }
    }

    /**
     * Back first closes an open drawer and only leaves the activity when the drawer is shut.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_done) {

            // Types 1, 3, 6 and 8 need exactly numOfPhotos picks: with numOfPhotos 3 and
            // selectedCount 2 the toast appears. Other types only need finishWithSelection's check
            // for at least one photo.
            switch (photoType) {
                case 1:
                case 3:
                case 6:
                case 8:
                    if (selectedCount == numOfPhotos) {
                        finishWithSelection();
                    } else {
                        Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    finishWithSelection();
                    break;
            }
        }
    }

    /**
     * removeAd is read before setupAdView, the toolbar is built before the drawer and the strip
     * before the grid. Loading is posted to gridView so it starts after onCreate returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        removeAd = getIntent().getBooleanExtra("EXTRA_REMOVE_AD", false);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty_view);

        // setStatusBarColor exists only from API 21 on.
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.status_bar));

        setupAdView();
        setupToolbar();
        setupDrawer();
        setupSelectedStrip();
        setupGrid();
        gridView.post(this::startLoading);
    }

    /**
     * Each sort item stores its code (name 2, date 1, size 0, type 3) before sorting, and the
     * order itself comes from PhotoModel's compareTo. menu_more opens the popup, whose items come
     * back here because this activity is also its listener.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.sort_by_date) {
            PrefsHelper.putInt(getApplicationContext(), "photoEditor.KEY_SORT_BY", 1);
            Collections.sort(displayedPhotos);
            gridAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.sort_by_name) {
            PrefsHelper.putInt(getApplicationContext(), "photoEditor.KEY_SORT_BY", 2);
            Collections.sort(displayedPhotos);
            gridAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.sort_by_size) {
            PrefsHelper.putInt(getApplicationContext(), "photoEditor.KEY_SORT_BY", 0);
            Collections.sort(displayedPhotos);
            gridAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.sort_by_type) {
            PrefsHelper.putInt(getApplicationContext(), "photoEditor.KEY_SORT_BY", 3);
            Collections.sort(displayedPhotos);
            gridAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.menu_more) {
            View menuItemView = GalleryActivity.this.findViewById(R.id.menu_more);
            showPopup(menuItemView);
        }
        return false;
    }

    /**
     * The popup is anchored to v, and its items use the same handler as the toolbar menu.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * A null name restores all photos. Any other name must be a key of photosByFolder, because
     * addAll needs a non-null list.
     */
    public void filterByFolder(String folderName) {

        if (folderName != null) {
            displayedPhotos.clear();
            displayedPhotos.addAll(photosByFolder.get(folderName));
        } else {
            displayedPhotos.clear();
            displayedPhotos.addAll(allPhotos);
        }
        gridAdapter.notifyDataSetChanged();

        // Scrolls back to the top only when there is something to show.
        if(displayedPhotos.size() > 0){
            gridView.smoothScrollToPosition(0);
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Prints "selected/total" using the default locale's digits.
     */
    private void updateCountText(int total, int selected) {
        String text = String.format(Locale.getDefault(), "%d/%d", selected, total);
        countText.setText(text);
    }

    /**
     * The activity serves as both the context for the query and the load listener.
     */
    private void startLoading() {
        loadPhotosAsync(this, this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Shown here and hidden again in onPhotosLoaded.
     */
    @Override
    public void onLoadingStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the strip's layout manager, so it can only run after setupSelectedStrip sets it.
     */
    public void scrollToSelected() {
        selectedStrip.getLayoutManager().scrollToPosition(selectedAdapter.getSelectedPosition());
    }
}
