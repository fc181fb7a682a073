/*
 * Editing panel for the selected collage text. initViews embeds a TextStyleFragment wired to the
 * given style listener, then seeds the size slider from the selected item's text size. Slider
 * moves go to the size option. The collage view is looked up by id in the host activity each time
 * it is needed.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.edit.photo.make.custom.text.CollageView;

/**
 * The panel for the selected text: its style (TextStyleFragment) and a size slider; Done or Back closes it and
 * drops the selection.
 */
public class TextMenuFragment extends BaseFragment {

    private int collageViewId;
    private TextStyleFragment.TextStyleListener styleListener;
    private TextSizeModel.TextSizeOption sizeOption;

    public static TextMenuFragment newInstance(int collageViewId, TextStyleFragment.TextStyleListener styleListener,
                                               TextSizeModel.TextSizeOption sizeOption) {
        TextMenuFragment fragment = new TextMenuFragment();
        fragment.collageViewId = collageViewId;
        fragment.styleListener = styleListener;
        fragment.sizeOption = sizeOption;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_menu, container, false);
    }

    @Override
    protected void initViews() {
        // Using replace rather than add keeps a single style fragment in the container if
        // initViews runs again.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.text_style_container, TextStyleFragment.newInstance(styleListener)).commit();
        findView(R.id.btn_text_done).setOnClickListener(v -> onConfirm());
        SeekBar size = findView(R.id.text_size_seekbar);
        BaseItem item = collageView().getCurrentItem();
        // Only a CollageItem has a text paint; for any other selection the slider keeps its layout
        // value. The pixel size is cut to an int, so 48.6 becomes 48.
        if (item instanceof CollageItem) size.setProgress((int) ((CollageItem) item).getTextPaint().getTextSize());
        // The listener is attached after the seeding setProgress, so seeding does not resize the
        // text. Progress 0 is raised to 1, so the size never reaches zero.
        size.setOnSeekBarChangeListener((SeekBarProgressListener) (bar, progress, fromUser) ->
                sizeOption.onTextSizeChanged(Math.max(1, progress)));
    }

    private CollageView collageView() {
        return requireActivity().findViewById(collageViewId);
    }

    public void onConfirm() {
        // The selection is cleared before leaving, so no item stays highlighted after the panel
        // closes.
        collageView().clearSelection();
        handleBackPress();
    }
}
