/*
 * Gets one photo, either from a gallery picker or from paths passed in the starting intent, and
 * stacks an EditPhotoMvFragment in the edit container to edit it. onCreate calls init, which reads
 * the photo type, then either opens the gallery (type 1) or adds the editor directly (type 2), and
 * loads a banner for non-premium users. The gallery's answer arrives in onActivityResult, which
 * adds the editor on an OK result or finishes the activity otherwise. showPhotoFragment stacks the
 * save screen over the editor, and onBackPressed hands back presses to whichever known fragment is
 * on top of the container.
 */
package com.ralviria.foldergallery.edit.photo.make;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soltara.gallery.GalleryActivity;
import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.soltara.gallery.model.PhotoModel;

import java.util.ArrayList;

import app.core.AdjustFragment;
import app.core.EditPhotoMvFragment;
import app.core.EditorFragment;
import app.core.MediaUtils;
import app.core.PremiumChecker;
import app.core.SaveImageFragment;
import app.core.TextMenuFragment;

public class EditPhotoMVActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult tell the gallery's answer apart; other request codes only reach super.
     */
    private static final int REQUEST_CODE_GALLERY = 1888;
    public static final int TYPE_GALLERY = 1;
    public static final int TYPE_EXTERNAL = 2;
    /**
     * Overwritten in init from the intent extra; it picks the branch in addEditFragment and is
     * also sent to the gallery and the editor fragment.
     */
    private int photoType = TYPE_GALLERY;
    public static final int MAX_PHOTO_TYPE = 13;
    /**
     * Sent to the gallery as its slot list; this class never clears it, so the null slots added on
     * the first open stay for later opens.
     */
    private final ArrayList<PhotoModel> photoModels = new ArrayList<>();

    private void openGallery(int currentIndex, int numOfPhotos) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("EXTRA_CURRENT_INDEX_SELECTED",
                currentIndex);
        intent.putExtra("EXTRA_NUM_OF_PHOTOS",
                numOfPhotos);
        intent.putExtra("EXTRA_PHOTO_STYPE", photoType);
        intent.putExtra("EXTRA_REMOVE_AD", PremiumChecker.isPremium());
        // Only the first slot can be picked from here
        if (currentIndex >= 1 || currentIndex < 0) {
            return;
        }
        // Filling only while empty keeps repeat opens from appending more nulls; init's
        // openGallery(0, 1) sends a list of exactly [null] with a count of 1.
        if (photoModels.isEmpty()) {
            fillEmptyPhotos(numOfPhotos);
        }
        intent.putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST",
                photoModels);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void init(boolean restored) {
        // The default of 0 matches neither type, so no fragment is added and only the banner may
        // load. A restored activity has its editor back (or the gallery's result still to come),
        // so neither is opened again.
        photoType = getIntent().getIntExtra("com.ralviria.edit.PHOTO_TYPE", 0);
        if (!restored && photoType == TYPE_GALLERY) {
            openGallery(0, 1);
            MediaUtils.showAdIfAvailable(this);
        } else if (!restored && photoType == TYPE_EXTERNAL) {
            // Above Q the URI string travels with the path; older versions get the path alone, and
            // either extra may be null if the caller left it out.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                String uri = getIntent().getStringExtra("com.ralviria.edit.KEY_PHOTO_URI");
                String filePath = getIntent().getStringExtra("com.ralviria.edit.KEY_PHOTO_PATH");
                addEditFragment(null, filePath, uri);

            }else {
                String filePath = getIntent().getStringExtra("com.ralviria.edit.KEY_PHOTO_PATH");
                addEditFragment(null, filePath, null);
            }
        }

        // This runs whether or not the activity was restored, because setContentView rebuilds the
        // ad container on every onCreate.
        if (!PremiumChecker.isPremium()) {
            final FrameLayout bannerAd = findViewById(R.id.container_ads_view);
            BannerAds.loadBanner(this, bannerAd, false, true);
        }
    }

    /**
     * For gallery type only data is read, and it must be non-null (onActivityResult checks this);
     * for external type only filePath and uriFile are read. commitAllowingStateLoss lets the
     * transaction go through when it runs from onActivityResult after state may already have been
     * saved.
     */
    private void addEditFragment(Intent data, String filePath, String uriFile) {
        if (photoType == TYPE_GALLERY) {
            ArrayList<String> filePaths = new ArrayList<>();
            PhotoModel photoModel = data
                    .getParcelableExtra("EXTRA_CHANGED_PHOTOS");
            // Without the picked photo there is nothing to edit: ignored like an OK result
            // without data.
            if (photoModel == null) {
                return;
            }
            // The list only ever holds this one path, so the index 0 reads below always find it.
            filePaths.add(photoModel.imgPath);

            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The gallery's URI string goes to the editor alongside the path, as in the
                // external branch.
                String uri = data.getStringExtra("EXTRA_PHOTO_URI");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_edit_photo,
                                EditPhotoMvFragment.newInstanceWithUri(
                                        filePaths.get(0),
                                        this.photoType, uri))
                        .addToBackStack(EditPhotoMvFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_edit_photo,
                                EditPhotoMvFragment.newInstance(
                                        filePaths.get(0), this.photoType))
                        .addToBackStack(EditPhotoMvFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            }
        } else if (photoType == TYPE_EXTERNAL) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_edit_photo,
                                EditPhotoMvFragment.newInstanceWithUri(
                                        filePath, this.photoType, uriFile))
                        .addToBackStack(EditPhotoMvFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_edit_photo,
                                EditPhotoMvFragment.newInstance(filePath,
                                        this.photoType))
                        .addToBackStack(EditPhotoMvFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode , @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data leads to an editor; a cancelled or failed pick leaves
        // nothing to edit, so the screen closes.
        if (requestCode == REQUEST_CODE_GALLERY) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                addEditFragment(data, null, null);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the fragment currently shown in the container is checked, so a fragment stacked
        // under another never gets the press.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.container_edit_photo);
        if(fragment instanceof AdjustFragment) {
            ((AdjustFragment) fragment).handleBackPress();
        } else if (fragment instanceof EditPhotoMvFragment) {
            ((EditPhotoMvFragment) fragment).showExitDialog();
        } else if(fragment instanceof EditorFragment) {
            ((EditorFragment) fragment).handleBackPressed();
        } else if(fragment instanceof TextMenuFragment) {
            ((TextMenuFragment) fragment).onConfirm();
        } else if(fragment instanceof SaveImageFragment) {
            ((SaveImageFragment) fragment).handleBack();
        } else {
            // No listed fragment is on top here, so the default behaviour pops the back stack if
            // it has entries and otherwise finishes.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_mv);
        // A non-null saved state means the system recreated the activity, and init then skips
        // opening the gallery or editor again.
        init(savedInstanceState != null);

    }


    /**
     * Adds the save screen over the editor rather than replacing it, so popping its unnamed
     * back-stack entry brings the editor back; the tag lets it be found by class name.
     */
    public void showPhotoFragment(String filePath, boolean showAdOnClose, String photoUri) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The same fades are used on enter and exit and again on the pop, so going back fades as
        // well.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            fragmentTransaction.add(R.id.container_edit_photo, SaveImageFragment.newInstanceWithUri(filePath, showAdOnClose, photoUri), SaveImageFragment.class.getSimpleName());
        } else {
            fragmentTransaction.add(R.id.container_edit_photo, SaveImageFragment.newInstance(filePath, showAdOnClose),  SaveImageFragment.class.getSimpleName());
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        // The ad is requested after the commit, so the save screen is already queued behind it.
        MediaUtils.showAdIfAvailable(this);
    }

    // Reserves one empty slot per photo to be picked in the gallery
    private void fillEmptyPhotos(int numOfPhotos) {
        // One null per photo; for numOfPhotos 1 the list becomes a single null entry.
        for (int i = 0; i < numOfPhotos; i++) {
            photoModels.add(null);
        }
    }
}
