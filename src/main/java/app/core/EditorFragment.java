/*
 * Panel that edits the selected sticker through a PaddingModel.PaddingOption. Each button calls
 * the matching option method, and the opacity slider passes its raw progress on. newInstance keeps
 * the CollageView, the current alpha and the option in plain fields. Done and Back both go through
 * handleBackPressed, which clears the CollageView's selection before BaseFragment's
 * handleBackPress runs.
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
 * The panel for the selected sticker: opacity slider, move, rotate and scale steps; Done or Back closes it and
 * drops the selection.
 */
public class EditorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every id here shares this fragment as click listener; btn_sticker_done has no branch of its
     * own and reaches the final else.
     */
    private static final int[] BUTTONS = {R.id.btn_move_up, R.id.btn_move_down, R.id.btn_move_left, R.id.btn_move_right,
            R.id.btn_rotate_left, R.id.btn_rotate_right, R.id.btn_scale_up, R.id.btn_scale_down, R.id.btn_sticker_done};
    private CollageView collageView;
    private int alpha;
    private PaddingModel.PaddingOption option;

    public static EditorFragment newInstance(CollageView collageView, int alpha, PaddingModel.PaddingOption option) {
        EditorFragment fragment = new EditorFragment();
        fragment.collageView = collageView;
        fragment.alpha = alpha;
        fragment.option = option;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_editor, container, false);
    }

    @Override
    protected void initViews() {
        for (int id : BUTTONS) findView(id).setOnClickListener(this);
        SeekBar opacity = findView(R.id.sticker_opacity_seekbar);
        // the editor sets alpha = value + 20, so the slider runs 0..235 for alpha 20..255
        opacity.setProgress(alpha - 20);
        // Attached after setProgress, so the starting position is not sent back to the option.
        // Later changes are forwarded whether or not fromUser is set.
        opacity.setOnSeekBarChangeListener((SeekBarProgressListener) (bar, progress, fromUser) ->
                option.onOpacityChanged(progress));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id without its own branch, including Done, closes the panel.
        if (id == R.id.btn_move_up) option.onMoveUp();
        else if (id == R.id.btn_move_down) option.onMoveDown();
        else if (id == R.id.btn_move_left) option.onMoveLeft();
        else if (id == R.id.btn_move_right) option.onMoveRight();
        else if (id == R.id.btn_rotate_left) option.onRotateDecrease();
        else if (id == R.id.btn_rotate_right) option.onRotateIncrease();
        else if (id == R.id.btn_scale_up) option.onScaleUp();
        else if (id == R.id.btn_scale_down) option.onScaleDown();
        else handleBackPressed();
    }

    public void handleBackPressed() {
        // The sticker is deselected before the panel closes.
        collageView.clearSelection();
        handleBackPress();
    }
}
