/*
 * Shows a source bitmap with a flare overlay on top, lets the user pick a flare group from a
 * horizontal list and set its strength with a 0–100 seek bar, then composites the overlay onto a
 * copy of the bitmap. Setup runs in a fixed order from onViewCreated: flare items are filled,
 * views are bound, the image is shown, and the list is built. Each overlay size change posts a
 * delayed refit that matches the overlay to the image's drawn rectangle and resets it to the first
 * flare group. Saving hands the composited copy to the listener and pops the fragment off the back
 * stack.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.custom.flares.FlareView;
import com.ralviria.foldergallery.custom.flares.TagImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FlareFragment extends Fragment implements FlareView.SizeChangedListener,
        FlareAdapter.OnFlareSelectedListener,
        View.OnClickListener,
        DiscreteSeekBar.OnProgressChangeListener {

    private static final String TAG = FlareFragment.class.getSimpleName();
    private Bitmap bitmap;
    private RecyclerView recyclerView;
    private FlareView flareView;
    private TagImageView imageView;
    private FlareGroupProvider flareGroups;
    private FlareAdapter adapter;
    /**
     * Last seek bar value; it is reapplied as group alpha whenever a new flare group is selected,
     * so the strength the user chose carries over.
     */
    private int progress = 100;


    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // Reads Constants.flareItems, which onViewCreated fills through initFlareItems before this
        // method runs.
        adapter = new FlareAdapter(getActivity(), Constants.flareItems).setListener(this);
        Logger.logErrorWithTag(TAG, "xxx size " + Constants.flareItems.size());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both values are plain fields, so they must be passed in here; a fragment recreated by the
     * system has neither and closes itself.
     */
    public static FlareFragment newInstance(OnSaveListener lis, Bitmap src) {
        FlareFragment f = new FlareFragment();
        f.listener = lis;
        f.bitmap = src;
        return f;
    }

    private OnSaveListener listener;


    private void initViews() {
        // Depends on getView(), so this works only after onCreateView has returned the inflated
        // layout.
        DiscreteSeekBar sb = getView().findViewById(R.id.flares_seekbar);
        recyclerView = getView().findViewById(R.id.flares_rview);

        flareView = getView().findViewById(R.id.flare_view);
        imageView = getView().findViewById(R.id.flare_image);

        getView().findViewById(R.id.btn_flares_exit).setOnClickListener(this);
        getView().findViewById(R.id.btn_flares_save).setOnClickListener(this);

        sb.setMax(100);
        sb.setProgress(progress);
        sb.setOnProgressChangeListener(this);
        flareView.setSizeChangedListener(this);
        // Group positions in this provider are the indices that updateFlareView and
        // onFlareSelected look up.
        flareGroups = new FlareGroupProvider(getActivity());
    }

    private void updateFlareView() {
        if (flareView != null && imageView != null) {
            imageView.invalidate();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flareView.getLayoutParams();
            if (params != null) {
                RectF imgRect = imageView.getDrawImageRect();
                // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 299.6 + 0.5 =
                // 300.1, which truncates to 300.
                params.height = (int) (0.5f + imgRect.height());
                params.width = (int) (0.5f + imgRect.width());
                flareView.setLayoutParams(params);
            }
        }
        // Every resize puts the overlay back on group 0, so any group picked earlier is replaced.
        FlareGroup group = flareGroups.get(0);
        flareView.setFlareGroup(group.getFlares());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flares_exit:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_flares_save:
                // Makes a mutable ARGB_8888 copy that a Canvas can draw on; the source bitmap is
                // left as it was.
                Bitmap dst = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(dst);
                Bitmap b = flareView.getFlareBitmap();
                if (b != null && !b.isRecycled()) {
                    // The null source rect takes the whole flare bitmap and stretches it over the
                    // full source dimensions, so the overlay, sized to the on-screen rect, lines
                    // up with the full-resolution image.
                    canvas.drawBitmap(b, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                }
                Bundle bu = new Bundle();
                bu.putString("fun_fragment", "FLARE");

                // The save is delivered and the fragment closed only when the copy is a new, live
                // bitmap and a listener exists; in any other case the screen stays open.
                if (dst != bitmap && !dst.isRecycled() && listener != null) {
                    listener.onSave(dst);
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Stored so that onFlareSelected can apply the same alpha to the next group.
        progress = value;
        flareView.setGroupAlpha(value);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flares_mv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bitmap == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // The order matters: showImage needs the imageView bound by initViews, and setupRecycler
        // needs the flare items initialised first.
        Constants.initFlareItems();
        initViews();
        showImage();
        setupRecycler();
    }

    /**
     * Receives the composited copy, not the original bitmap.
     */
    public interface OnSaveListener {
        void onSave(Bitmap bitmap);
    }

    @Override
    public void onFlareSelected(int prev, int now) {
        // The adapter position `now` is used directly as the flare group index.
        FlareGroup group = flareGroups.get(now);
        flareView.setFlareGroup(group.getFlares());
        flareView.setGroupAlpha(progress);
        // Both the old and the new positions are notified so that both rows rebind after the
        // selection changes.
        adapter.notifyItemChanged(prev);
        adapter.notifyItemChanged(now);
    }

    private void showImage() {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Wait for the layout pass before fitting the flare overlay to the image bounds.
        new Handler().postDelayed(() -> updateFlareView(), 100);
    }
}
