/*
 * Shows a bitmap and lets the user crop it, rotate it by 90 degrees either way, or mirror it, then
 * passes the result to a callback on save. newInstance stores the bitmap and callback. initViews
 * then wires the view, the buttons and a horizontal menu, or closes at once when there is no
 * bitmap. A menu tap reaches onMenuItemSelected. Crop stacks a CropFragment on top, whose result
 * returns through onBitmapUpdated. Every other choice transforms the bitmap field with a Matrix
 * and redisplays it. Save and back both pop the back stack, but only save calls the callback
 * first.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class EditMvFragment extends BaseFragment
        implements MenuAdapter.MenuItemListener, 
        CropFragment.CropListener, 
        View.OnClickListener {

    /**
     * onMenuItemSelected compares the index it receives against these values, so they must follow
     * the order buildMenuItems adds its items; reordering or inserting an item means changing
     * both.
     */
    private static final int MENU_CROP = 0;
    private static final int MENU_ROTATE_RIGHT = 1;
    private static final int MENU_ROTATE_LEFT = 2;
    private static final int MENU_FLIP_VERTICAL = 3;
    private static final int MENU_FLIP_HORIZONTAL = 4;

    private RecyclerView menuRecycler;
    private ImageView imageView;
    /**
     * The working image: every edit swaps in a new Bitmap here, and save hands over whatever this
     * holds at that moment.
     */
    private Bitmap bitmap;

    public interface EditCallback {
        void onEditSaved(Bitmap bitmap);
    }

    private EditCallback callback;
    private Matrix matrix;

    /**
     * The bitmap and callback are kept in fields, not in an argument Bundle, so a fragment
     * recreated by the system has neither and closes itself.
     */
    public static EditMvFragment newInstance(Bitmap bitmap, EditCallback callback) {
        EditMvFragment frag = new EditMvFragment();
        frag.bitmap = bitmap;
        frag.callback = callback;
        return frag;
    }

    private void bindViews() {
        menuRecycler = findView(R.id.recycle_menu_bottom_edit);
        imageView = findView(R.id.image_edit);
        // Shows the bitmap as received; initViews has already ruled out null before this runs.
        imageView.setImageBitmap(bitmap);
    }

    private void setupListeners() {
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.btn_save_edit).setOnClickListener(this);
    }

    private List<EditorMenuItem> buildMenuItems() {
        List<EditorMenuItem> list = new ArrayList<>();
        list.add(new EditorMenuItem(getString(R.string.crop), R.drawable.ic_crop));
        list.add(new EditorMenuItem(getString(R.string.right), R.drawable.ic_r_right));
        list.add(new EditorMenuItem(getString(R.string.left), R.drawable.ic_r_left));
        list.add(new EditorMenuItem(getString(R.string.vertical), R.drawable.ic_f_vertical));
        list.add(new EditorMenuItem(getString(R.string.horizon), R.drawable.ic_f_horizon));
        return list;
    }

    private void setupMenu() {
        MenuAdapter adapter = new MenuAdapter(context, buildMenuItems());
        adapter.setListener(this);
        // A horizontal, non-reversed strip, so the items appear left to right in list order.
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        menuRecycler.setLayoutManager(lm);
        menuRecycler.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.fragment_edit_mv, parent, false);
    }

    @Override
    public void initViews() {
        // Closing before any view setup means bindViews and the transforms never run on a null
        // bitmap.
        if (bitmap == null) {
            closeEditor();
            return;
        }
        bindViews();
        setupListeners();
        setupMenu();
    }

    @Override
    public void onMenuItemSelected(int index) {
        switch (index) {
            case MENU_CROP:
                // With no attached activity there is no fragment manager, so the tap is ignored.
                if (getActivity() != null) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // The crop screen is added rather than replacing this one, so the editor and
                    // its bitmap stay underneath. The back-stack entry lets a pop return here, and
                    // the crop result comes back through onBitmapUpdated.
                    fm.beginTransaction()
                            .setCustomAnimations(
                                    R.anim.enter_from_right,
                                    R.anim.exit_to_left,
                                    R.anim.enter_from_left,
                                    R.anim.exit_to_right
                            ).add(R.id.container_edit_mv, CropFragment.newInstance(bitmap, this))
                            .addToBackStack(CropFragment.class.getSimpleName())
                            .commit();
                    // Runs right after commit, which only schedules the transaction, so the ad may
                    // appear before the crop screen is shown.
                    MediaUtils.showAdIfAvailable(getActivity());
                }
                break;
            case MENU_ROTATE_RIGHT:
                rotateRight();
                break;
            case MENU_ROTATE_LEFT:
                rotateLeft();
                break;
            case MENU_FLIP_VERTICAL:
                flipVertical();
                break;
            case MENU_FLIP_HORIZONTAL:
                flipHorizontal();
                break;
        }
    }

    @Override
    public void onBitmapUpdated(Bitmap newBitmap) {
        // The cropped image is fitted to the screen before it is shown, so a later save delivers
        // the screen-sized copy rather than the crop's own resolution.
        bitmap = scaleToScreen(newBitmap);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Back discards the edits: the callback is not called.
        if (v.getId() == R.id.btn_back) {
            closeEditor();
        } else if (v.getId() == R.id.btn_save_edit) {
            // Without a callback the edits are dropped, but the editor still closes.
            if (callback != null) {
                callback.onEditSaved(bitmap);
            }
            closeEditor();
        }
    }

    public void closeEditor() {
        // Pops whatever back-stack entry is newest; requireActivity throws IllegalStateException
        // when the fragment is detached.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private Bitmap scaleToScreen(Bitmap bmp) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float ratioWidth = (float) bmp.getWidth() / dm.widthPixels;
        float ratioHeight = (float) bmp.getHeight() / dm.heightPixels;
        // The larger ratio marks the side that overflows most, and that side is fitted exactly
        // while the other keeps the aspect ratio with integer truncation. Example: a 2000x1000
        // image on a 1080x1920 screen gives ratios 1.85 and 0.52, so the result is 1080x540.
        // Smaller images are enlarged the same way.
        if (ratioWidth > ratioHeight) {
            bmp = Bitmap.createScaledBitmap(
                    bmp,
                    dm.widthPixels,
                    dm.widthPixels * bmp.getHeight() / bmp.getWidth(),
                    false
            );
        } else {
            bmp = Bitmap.createScaledBitmap(
                    bmp,
                    dm.heightPixels * bmp.getWidth() / bmp.getHeight(),
                    dm.heightPixels,
                    false
            );
        }
        return bmp;
    }

    /**
     * Rotates 90 degrees clockwise; createBitmap sizes the output to the rotated bounds, so an
     * 800x600 image becomes 600x800, and the filter flag smooths the resampling.
     */
    private void rotateRight() {
        matrix = new Matrix();
        matrix.postRotate(90f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        matrix = imageView.getImageMatrix();
    }

    private void rotateLeft() {
        // The same as rotateRight with -90 degrees, which turns the image counterclockwise and
        // also swaps width and height.
        matrix = new Matrix();
        matrix.postRotate(-90f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        matrix = imageView.getImageMatrix();
    }

    /**
     * Mirroring x and then turning 180 degrees about the centre maps (x, y) to (x, -y), so the net
     * effect is an upside-down mirror in which top and bottom trade places.
     */
    private void flipVertical() {
        matrix = new Matrix();
        matrix.postScale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        matrix = imageView.getImageMatrix();
    }

    /**
     * Mirroring y and then turning 180 degrees maps (x, y) to (-x, y), so left and right trade
     * places while the image stays upright.
     */
    private void flipHorizontal() {
        matrix = new Matrix();
        matrix.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        matrix = imageView.getImageMatrix();
    }
}
