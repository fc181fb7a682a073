/*
 * Shows the photo with a row of colour cells, and each tap rebuilds a framed copy from the
 * untouched source and previews it, so colours replace each other instead of stacking. Apply
 * passes the last framed copy to the listener, and either button then goes back. newInstance sets
 * source and setListener sets the listener, both before the view is built.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Frames the photo: a tap on a colour previews a border of that colour around it, Apply hands the framed photo
 * to the listener, Back leaves it unchanged.
 */
public class FrameEditFragment extends BaseFragment implements View.OnClickListener {

    public interface FrameEditListener {
        void onBitmapApplied(Bitmap bitmap);
    }

    private static final int[] FRAME_COLORS = {Color.WHITE, Color.BLACK, Color.parseColor("#FF9800"),
            Color.parseColor("#3F51B5"), Color.parseColor("#E91E63")};
    private Bitmap source;
    /**
     * Null until a colour is tapped; Apply while it is null goes back without calling the
     * listener.
     */
    private Bitmap framed;
    private FrameEditListener listener;
    private ImageView preview;

    public static FrameEditFragment newInstance(Bitmap bitmap) {
        FrameEditFragment fragment = new FrameEditFragment();
        fragment.source = bitmap;
        return fragment;
    }

    public Fragment setListener(FrameEditListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame_edit, container, false);
    }

    @Override
    protected void initViews() {
        preview = findView(R.id.frame_preview);
        preview.setImageBitmap(source);
        findView(R.id.btn_frame_back).setOnClickListener(this);
        findView(R.id.btn_frame_apply).setOnClickListener(this);
        LinearLayout frames = findView(R.id.frame_list);
        // Cells are 40 dp square, with a quarter-cell margin (10 dp) on each side.
        int size = DensityUtils.dpToPx(context, 40);
        for (int color : FRAME_COLORS) {
            View cell = new View(context);
            cell.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            frames.addView(cell, params);
            cell.setOnClickListener(v -> {
                // Always framed from source, not from the previous result.
                framed = frame(source, color);
                preview.setImageBitmap(framed);
            });
        }
    }

    /** A copy of the photo with a border a twentieth of its shorter side wide. */
    static Bitmap frame(Bitmap photo, int color) {
        // A mutable ARGB_8888 copy, so the source bitmap is left unchanged.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The integer division comes first: a 1000x800 photo gives 800/20 = 40, and a shorter side
        // under 20 pixels gives 0, which is raised to 1.
        float width = Math.max(1, Math.min(photo.getWidth(), photo.getHeight()) / 20);
        // The stroke is centred on the bitmap's edge, so half of it falls outside; doubling leaves
        // exactly width pixels visible, for example 80 drawn for 40 shown.
        paint.setStrokeWidth(width * 2);
        new Canvas(result).drawRect(0, 0, photo.getWidth(), photo.getHeight(), paint);
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_frame_apply && framed != null && listener != null) {
            listener.onBitmapApplied(framed);
        }
        // Both buttons leave the screen, and only Apply with a frame and a listener hands a result
        // over.
        handleBackPress();
    }
}
