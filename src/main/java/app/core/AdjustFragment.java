/*
 * Lets the user adjust one bitmap with seven tools (brightness, contrast, hue, tone, warmth, fade
 * and vignette) that share a single seek bar, and previews the result on a GPUImageView through
 * one FilterGroup. selectedTool decides which filter a seek-bar change drives and which icon and
 * label are highlighted. Each tool's last progress is kept in its own field and put back on the
 * seek bar when that tool is chosen again. Each apply method updates its filter type inside the
 * group, adding it on first use, then requests a render. Saving runs BitmapFilterProcessor.apply
 * with the current group, passes the output to the ResultCallback and pops the back stack.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bsoft.core.NativeAdBinder;
import com.soltara.filter.gpu.*;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.xjnibitmap.JniBitmapHolder;

import java.util.LinkedList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class AdjustFragment extends BaseFragment implements View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener {


    /**
     * Receives the processed bitmap when the user saves; the fragment pops the back stack right
     * after calling it.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }


    private DiscreteSeekBar seekBar;

    /**
     * Tool index from 1 to 7, in the order brightness, contrast, hue, tone, warmth, fade,
     * vignette, as used by the switches in onClick, updateIconColors and onProgressChanged; any
     * other value matches no case. The default of 1 fits the seek bar starting at 50 alongside
     * brightnessProgress.
     */
    private int selectedTool = 1;

    /**
     * Saved seek-bar positions, one per tool, on the 0 to 100 scale; the first five start at the
     * midpoint 50 while fade and vignette start at 0, and onClick hands the stored value back to
     * the seek bar.
     */
    private int brightnessProgress = 50;
    private int contrastProgress = 50;
    private int hueProgress = 50;
    private int toneProgress = 50;
    private int warmthProgress = 50;
    private int fadeProgress = 0;
    private int vignetteProgress = 0;

    private ImageView ic_1;
    private ImageView ic_2;
    private ImageView ic_3;
    private ImageView ic_4;
    private ImageView ic_5;
    private ImageView ic_6;
    private ImageView ic_7;

    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private TextView txt_4;
    private TextView txt_5;
    private TextView txt_6;
    private TextView txt_7;

    private GPUImageView img_display;
    private Bitmap bitmap;
    private JniBitmapHolder jni;

    private TextView txtTitle;
    private ResultCallback listener;

    /**
     * Time of the last accepted save click, on the SystemClock.elapsedRealtime scale; the 1500 ms
     * delay below is compared against it.
     */
    private long mLastClickTime = 0;
    private final long DEBOUNCE_DELAY_MS = 1500;

    /**
     * The bitmap is wrapped in a JniBitmapHolder here and is only read back, through getBitmap, in
     * loadBitmap. Neither it nor the listener is in the arguments, so a fragment recreated by the
     * system closes itself.
     */
    public static AdjustFragment newInstance(ResultCallback listener, Bitmap bitmap) {
        AdjustFragment fragment = new AdjustFragment();
        fragment.listener = listener;
        fragment.jni = new JniBitmapHolder(bitmap);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust_mv, container, false);
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        // Returns before bindViews, so none of the view fields are assigned on this path.
        if (jni == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // bindViews must come first because loadBitmap uses img_display and updateIconColors uses
        // the icon and label fields.
        this.bindViews();
        this.loadBitmap();
        this.updateIconColors();

    }


    private void bindViews() {
        findView(R.id.img_adjust_1).setOnClickListener(this);
        findView(R.id.img_adjust_2).setOnClickListener(this);
        findView(R.id.img_adjust_3).setOnClickListener(this);
        findView(R.id.img_adjust_4).setOnClickListener(this);
        findView(R.id.img_adjust_5).setOnClickListener(this);
        findView(R.id.img_adjust_6).setOnClickListener(this);
        findView(R.id.img_adjust_7).setOnClickListener(this);
        findView(R.id.btn_adjust_exit).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);

        ic_1 = findView(R.id.ic_bright);
        ic_2 = findView(R.id.ic_contrast);
        ic_3 = findView(R.id.ic_hue);
        ic_4 = findView(R.id.ic_tone);
        ic_5 = findView(R.id.ic_warmth);
        ic_6 = findView(R.id.ic_fade);
        ic_7 = findView(R.id.ic_vignette);

        txt_1 = findView(R.id.txt_bright);
        txt_2 = findView(R.id.txt_contrast);
        txt_3 = findView(R.id.txt_hue);
        txt_4 = findView(R.id.txt_tone);
        txt_5 = findView(R.id.txt_warmth);
        txt_6 = findView(R.id.txt_fade);
        txt_7 = findView(R.id.txt_vignette);

        img_display = getView().findViewById(R.id.img_adjust_gpu);

        txtTitle = findView(R.id.txt_title_menu_bottom);

        // The group starts with a single BrightnessFilter; the apply methods find filters in it by
        // type and append the other types the first time their tool is moved, so the list order
        // follows the order in which tools are first used.
        List<GpuFilter> filters = new LinkedList<>();

        filters.add(new BrightnessFilter(0));
        filterGroup = new FilterGroup(filters);
        img_display.setFilter(filterGroup);

        seekBar = getView().findViewById(R.id.adjust_seekbar);
        // Max 100 and progress 50 match selectedTool 1 and brightnessProgress; the listener is
        // attached only afterwards, so this initial setProgress does not reach onProgressChanged.
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnProgressChangeListener(this);
    }

    private void loadBitmap() {
        if(jni != null){
            bitmap = jni.getBitmap();
            // If the holder yields no bitmap, no image is set and the bitmap field stays null.
            if(bitmap == null){
                return;
            }


            // The image is posted to img_display's queue with a 250 ms delay rather than set at
            // once.
            img_display.postDelayed(() -> {
                showImage();
            }, 250);
        }
    }

    /**
     * Resets all seven labels and icons to white and then tints only the selected tool with
     * color_organe, so after each call exactly one tool is highlighted when selectedTool is
     * between 1 and 7.
     */
    private void updateIconColors(){
        txt_1.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_2.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_5.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_6.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_7.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_3.setTextColor(ColorUtils.getColor(context, R.color.white));
        txt_4.setTextColor(ColorUtils.getColor(context, R.color.white));

        ic_1.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_2.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_5.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_6.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_7.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_3.setColorFilter(ColorUtils.getColor(context, R.color.white));
        ic_4.setColorFilter(ColorUtils.getColor(context, R.color.white));

        switch (selectedTool){
            case 1 : {

                txt_1.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_1.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));

            } break;
            case 2 : {
                txt_2.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_2.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;

            case 3 : {
                txt_3.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_3.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;
            case 4 : {
                txt_4.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_4.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;
            case 5 : {
                txt_5.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_5.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;
            case 6 : {
                txt_6.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_6.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;

            case 7 : {
                txt_7.setTextColor(ColorUtils.getColor(context, R.color.color_organe));
                ic_7.setColorFilter(ColorUtils.getColor(context, R.color.color_organe));
            } break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_adjust_exit) {
            handleBackPress();
        } else if (id == R.id.btn_save) {
            // Only the save button is debounced; tool and exit clicks are handled every time.
            if (isClickTooSoon()) return;

            // img_display.getFilter() returns the group holding every adjustment made so far, so
            // the saved bitmap carries all seven settings at once.
            applyFilterAsync(bitmap, img_display.getFilter(), this::deliverResult);
        } else {

            // selectedTool is set before updateSeekBar, so any progress callback the seek bar
            // raises is routed to the newly chosen tool and stores the value into that tool's
            // field.
            switch (v.getId()){
                case R.id.img_adjust_1:{
                    selectedTool = 1;
                    updateSeekBar(100, 0, brightnessProgress);
                    txtTitle.setText(getString(R.string.brightness_edt));
                } break;
                case R.id.img_adjust_2: {
                    selectedTool = 2;
                    updateSeekBar(100, 0, contrastProgress);
                    txtTitle.setText(getString(R.string.contrast));
                } break;
                case R.id.img_adjust_3: {
                    selectedTool = 3;
                    updateSeekBar(100, 0, hueProgress);
                    txtTitle.setText(getString(R.string.hue));
                } break;
                case R.id.img_adjust_4: {
                    selectedTool = 4;
                    updateSeekBar(100, 0, toneProgress);
                    txtTitle.setText(getString(R.string.tone));
                } break;
                case R.id.img_adjust_5: {
                    selectedTool = 5;
                    updateSeekBar(100, 0, warmthProgress);
                    txtTitle.setText(getString(R.string.warmth));
                } break;
                case R.id.img_adjust_6: {
                    selectedTool = 6;
                    updateSeekBar(100, 0, fadeProgress);
                    txtTitle.setText(getString(R.string.fade));
                } break;
                case R.id.img_adjust_7: {
                    selectedTool = 7;
                    updateSeekBar(100, 0, vignetteProgress);
                    txtTitle.setText(getString(R.string.vignette));
                } break;
            }
        }

        // Runs for every click, including exit and save, where selectedTool is unchanged and the
        // same tool stays highlighted.
        updateIconColors();
    }

    @Override
    public void handleBackPress() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discard_changes, null);
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setView(v);
        AlertDialog d = b.create();

        NativeAdView adView = v.findViewById(R.id.ad_view);
        ImageView ivDefault = v.findViewById(R.id.iv_default);

        // Premium users always see the default image; for others, a native ad from AdProvider is
        // bound when one is returned, and the default image is shown when it returns null.
        if (PremiumChecker.isPremium()) {
            adView.setVisibility(View.GONE);
            ivDefault.setVisibility(View.VISIBLE);
        } else {
            ivDefault.setVisibility(View.GONE);
            NativeAd cachedAd = AdProvider.takeNativeAd(getContext());
            if (cachedAd != null) {
                NativeAdBinder.bind(cachedAd, adView, true);
            } else {
                adView.setVisibility(View.GONE);
                ivDefault.setVisibility(View.VISIBLE);
            }
        }

        // The dialog d is captured by each handler so the handler can dismiss it before acting.
        v.findViewById(R.id.btn_save).setOnClickListener(view -> onSaveConfirmed(d, view));
        v.findViewById(R.id.btn_discard).setOnClickListener(view -> onDiscardConfirmed(d, view));
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> onCancelClicked(d, view));

        d.show();
    }
    // Helper method để xử lý click quá nhanh
    private boolean isClickTooSoon() {
        // elapsedRealtime is monotonic, so clock changes do not affect the check; mLastClickTime
        // moves only on accepted clicks. Example with clicks at 10000, 11000 and 11600 ms: 11000
        // minus 10000 is 1000, which is under 1500, so it is ignored; 11600 minus 10000 is 1600,
        // so that click is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < DEBOUNCE_DELAY_MS) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }
    // Helper method: applies the filter to the bitmap and hands the result to the callback
    private void applyFilterAsync(Bitmap bmp, GpuFilter filter, BitmapCallback callback) {
        // The processor reports through the FilteredCallback, which forwards the result to the
        // given callback unchanged.
        BitmapFilterProcessor.apply(bmp, filter, new FilteredCallback(filter, callback));
    }
    /**
     * With no listener the result is dropped and the fragment stays open.
     */
    private void deliverResult(Bitmap result) {
        if (listener != null) {
            listener.onResult(result);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The dialog is dismissed before processing starts, and the output goes through
     * deliverFinalResult, which behaves like deliverResult.
     */
    private void onSaveConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();
        applyFilterAsync(bitmap, img_display.getFilter(), this::deliverFinalResult);
    }

    /**
     * Holds the filter reference next to the callback while processing runs; onResult only passes
     * the bitmap on.
     */
    static class FilteredCallback implements BitmapCallback {
        @SuppressWarnings({"FieldCanBeLocal", "unused"})
        private final GpuFilter filter;
        private final BitmapCallback callback;

        FilteredCallback(GpuFilter filter, BitmapCallback callback) {
            this.filter = filter;
            this.callback = callback;
        }

        @Override
        public void onResult(Bitmap result) {
            callback.onResult(result);
        }
    }

    private void deliverFinalResult(Bitmap result) {
        if (listener != null) {
            listener.onResult(result);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Leaves without calling the listener, so none of the adjustments reach the caller.
     */
    private void onDiscardConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Only closes the dialog; the fragment and its settings stay as they were.
     */
    private static void onCancelClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
    }


    @Override
    public void onDestroy() {
        // Each step is null-guarded. bitmap stays null if getBitmap returned null, and jni is null
        // when the fragment was not built through newInstance. bitmap is cleared before
        // super.onDestroy.
        if (bitmap != null) {
            // A new holder is built around the bitmap read back in loadBitmap to free it, and jni
            // then frees the copy it holds itself.
            new JniBitmapHolder(bitmap).freeBitmap();
        }
        if(jni != null){
            jni.freeBitmap();
        }
        bitmap = null;
        super.onDestroy();
    }

    /**
     * Converts the 0 to 100 progress through FilterValues.toBrightness and updates every
     * BrightnessFilter in the group in place. The cast relies on img_display's filter being the
     * FilterGroup installed in bindViews.
     */
    private void applyBrightness(int value) {
        float brightness = FilterValues.toBrightness(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof BrightnessFilter) {
                ((BrightnessFilter) f).setBrightness(brightness);
                found = true;
            }
        }

        // The filter is added to the shared group and the group is set on the view again, so the
        // view takes up the longer list.
        if (!found) {
            filterGroup.addFilter(new BrightnessFilter(brightness));
            img_display.setFilter(filterGroup);
        }
        // Redraws the preview with the changed parameters; without it the view could keep showing
        // the previous frame.
        img_display.requestRender();
    }


        /**
         * The same FilterGroup object that bindViews sets on img_display; the apply methods read
         * it back through getFilter and append to it through this field.
         */
        private FilterGroup filterGroup;
        /**
         * Same find-or-add pattern as applyBrightness, applied to ContrastFilter.
         */
        private void applyContrast(int value) {
            float contrast = FilterValues.toContrast(value);
            boolean found = false;

            for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
                if (f instanceof ContrastFilter) {
                    ((ContrastFilter) f).setContrast(contrast);
                    found = true;
                }
            }

            if (!found) {
                filterGroup.addFilter(new ContrastFilter(contrast));
                img_display.setFilter(filterGroup);
            }

            img_display.requestRender();
        }

    private void applySaturation(int value) {
        float saturation = FilterValues.toSaturation(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof SaturationFilter) {
                ((SaturationFilter) f).setSaturation(saturation);
                found = true;
            }
        }

        if (!found) {
            filterGroup.addFilter(new SaturationFilter(saturation));
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }



    /**
     * Same find-or-add pattern for WarmthFilter; a new one is built with the converted warmth and
     * the fixed arguments 1 and 1.
     */
    protected void applyWarmth(int value) {
        float warmth = FilterValues.toWarmth(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof WarmthFilter) {
                ((WarmthFilter) f).setWarmth(warmth);
                found = true;
            }
        }

        if (!found) {
            filterGroup.addFilter(new WarmthFilter(warmth, 1, 1));
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }

    /**
     * VignetteFilter is built with no arguments, so the converted value is applied with
     * setVignette before the filter is added.
     */
    protected void applyVignette(int value) {
        float vignette = FilterValues.toVignette(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof VignetteFilter) {
                ((VignetteFilter) f).setVignette(vignette);
                found = true;
            }
        }

        if (!found) {
            VignetteFilter filter = new VignetteFilter();
            filter.setVignette(vignette);
            filterGroup.addFilter(filter);
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }

    private void applyHue(int value) {
        float hue = FilterValues.toHue(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof HueFilter) {
                ((HueFilter) f).setHue(hue);
                found = true;
            }
        }

        if (!found) {
            filterGroup.addFilter(new HueFilter(hue));
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }

    /**
     * Same find-or-add pattern for ToneFilter, driven by FilterValues.toTone.
     */
    private void applyTone(int value) {
        float tone = FilterValues.toTone(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof ToneFilter) {
                ((ToneFilter) f).setTone(tone);
                found = true;
            }
        }

        if (!found) {
            filterGroup.addFilter(new ToneFilter(tone));
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }

    private void applyFade(int value) {
        float fade = FilterValues.toFade(value);
        boolean found = false;

        for (GpuFilter f : ((FilterGroup) img_display.getFilter()).getFilters()) {
            if (f instanceof FadeFilter) {
                ((FadeFilter) f).setFade(fade);
                found = true;
            }
        }

        if (!found) {
            // A new FadeFilter takes the converted fade plus a fixed second argument of 1f.
            filterGroup.addFilter(new FadeFilter(fade, 1f));
            img_display.setFilter(filterGroup);
        }

        img_display.requestRender();
    }




    /**
     * Every caller passes max 100 and min 0, the same range bindViews set.
     */
    private void updateSeekBar(int max, int min, int progress) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int i, boolean b) {
        switch (selectedTool){
            case 1: {
                applyBrightness(i);
                brightnessProgress = seekBar.getProgress();
            } break;
            case 2: {
                applyContrast(i);
                contrastProgress = seekBar.getProgress();
            } break;
            case 3: {
                applyHue(i);
                hueProgress = seekBar.getProgress();
            } break;
            case 4: {
                applyTone(i);
                toneProgress = seekBar.getProgress();
            } break;
            case 5: {
                applyWarmth(i);
                warmthProgress = seekBar.getProgress();
            } break;
            case 6: {
                applyFade(i);
                fadeProgress = seekBar.getProgress();
            } break;
            case 7: {
                applyVignette(i);
                vignetteProgress = seekBar.getProgress();
            } break;
        }

    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Hands the bitmap to the GPUImageView, which draws it through filterGroup.
     */
    private void showImage(){
        img_display.setImage(bitmap);
    }
}
