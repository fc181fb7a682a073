/*
 * Shows the photo in a GPU preview with a strip of six preset labels, and tapping one highlights
 * it and sets that preset's filter on the preview. Save renders the preview's current filter onto
 * the original bitmap in the background, passes a non-null result to the listener and then goes
 * back. Exit goes back without calling the listener. The bitmap and listener are set by
 * newInstance as plain fields, not through arguments.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.soltara.filter.gpu.*;

import java.util.ArrayList;
import java.util.Arrays;

/** A strip of preset filters over a preview of the photo; Save hands the filtered photo on, Exit/Back drop it. */
public class FilterFragment extends BaseFragment implements View.OnClickListener {

    public interface FilterListener {
        void onBitmapApplied(Bitmap bitmap);
    }

    /**
     * Index i of this array is preset i of createFilter, so both must stay in the same order.
     */
    private static final int[] NAMES = {R.string.filter_original, R.string.filter_bright, R.string.filter_mono,
            R.string.filter_warm, R.string.filter_cool, R.string.filter_vintage};
    private Bitmap bitmap;
    private FilterListener listener;
    private GPUImageView gpuImageView;

    public static FilterFragment newInstance(Bitmap bitmap, FilterListener listener) {
        FilterFragment fragment = new FilterFragment();
        fragment.bitmap = bitmap;
        fragment.listener = listener;
        return fragment;
    }

    /** Preset i of the strip (0 = the photo as it is). */
    static GpuFilter createFilter(int preset) {
        // Progress values go through FilterValues. Preset 1 is brightness 0.15 with contrast 1.15,
        // preset 2 is saturation 0 (grey), presets 3 and 4 are warmth 0.6 and -0.6, and preset 5
        // is fade 0.5, saturation 0.6 and vignette 0.6.
        switch (preset) {
            case 1:
                return group(new BrightnessFilter(FilterValues.toBrightness(65)),
                        new ContrastFilter(FilterValues.toContrast(65)));
            case 2:
                return new SaturationFilter(FilterValues.toSaturation(0));
            case 3:
                return new WarmthFilter(FilterValues.toWarmth(80), 1, 1);
            case 4:
                return new WarmthFilter(FilterValues.toWarmth(20), 1, 1);
            case 5:
                VignetteFilter vignette = new VignetteFilter();
                vignette.setVignette(FilterValues.toVignette(60));
                return group(new FadeFilter(FilterValues.toFade(50), 1f),
                        new SaturationFilter(FilterValues.toSaturation(30)), vignette);
            default:
                // Preset 0 and any index outside 1..5 give null.
                return null;
        }
    }

    private static GpuFilter group(GpuFilter... filters) {
        // Wraps the varargs in a resizable ArrayList copy for FilterGroup.
        return new FilterGroup(new ArrayList<>(Arrays.asList(filters)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    protected void initViews() {
        gpuImageView = findView(R.id.img_filter_gpu);
        gpuImageView.setImage(bitmap);
        LinearLayout strip = findView(R.id.filter_strip);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_filter, strip, false);
            item.setText(NAMES[i]);
            // A copy made in each iteration, so each listener keeps its own index.
            int preset = i;
            item.setOnClickListener(v -> {
                // Every cell is recoloured on each tap, the tapped one orange and the rest white,
                // so only one looks selected.
                for (int c = 0; c < strip.getChildCount(); c++) {
                    ((TextView) strip.getChildAt(c)).setTextColor(ContextCompat.getColor(requireContext(),
                            c == preset ? R.color.color_organe : R.color.white));
                }
                gpuImageView.setFilter(createFilter(preset));
            });
            strip.addView(item);
        }
        findView(R.id.btn_filter_exit).setOnClickListener(this);
        findView(R.id.btn_filter_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter_save) {
            // The filter is applied to the original bitmap, not to the preview's rendering.
            BitmapFilterProcessor.apply(bitmap, gpuImageView.getFilter(), result -> {
                if (result != null && listener != null) listener.onBitmapApplied(result);
                // Runs inside the callback, so the screen stays until rendering ends and leaves
                // even when the result is null.
                handleBackPress();
            });
        } else {
            handleBackPress();
        }
    }
}
