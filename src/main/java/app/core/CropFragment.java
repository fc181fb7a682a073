/*
 * Lets the user cut a rectangle out of a bitmap. newInstance stores the bitmap and the listener in
 * fields. initViews adds a CropView that draws the bitmap scaled to fit, with a white outline of
 * the crop rectangle, and touches move one corner of that rectangle, which is kept in bitmap
 * pixels. Done copies that region with Bitmap.createBitmap and passes it to the listener, and both
 * buttons then pop the back stack.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Rectangle crop: the photo is drawn to fit, and each drag moves the nearest corner of the crop
 * rectangle. The rectangle stays inside the photo and keeps at least a tenth of its shorter side.
 * Done hands the cropped bitmap to the listener and closes.
 */
public class CropFragment extends BaseFragment implements View.OnClickListener {

    public interface CropListener {
        void onBitmapUpdated(Bitmap bitmap);
    }

    private Bitmap bitmap;
    private CropListener listener;
    private CropView cropView;

    public static CropFragment newInstance(Bitmap bitmap, CropListener listener) {
        CropFragment fragment = new CropFragment();
        fragment.bitmap = bitmap;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    protected void initViews() {
        // The photo and listener are fields, not arguments: rebuilt by the system, the crop closes itself.
        if (bitmap == null) {
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        cropView = new CropView(context, bitmap);
        ((FrameLayout) findView(R.id.crop_frame)).addView(cropView);
        findView(R.id.btn_crop_cancel).setOnClickListener(this);
        findView(R.id.btn_crop_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_done) {
            // The crop always lies within the bitmap and is at least minSize on each side, so
            // createBitmap gets a valid region.
            Rect crop = cropView.crop;
            listener.onBitmapUpdated(Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height()));
        }
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    static class CropView extends View {
        /**
         * Kept in bitmap pixels and starting as the whole bitmap; the fragment reads it on Done.
         */
        final Rect crop;
        private final Bitmap bitmap;
        /**
         * A tenth of the shorter side, and at least 1: a 1000x600 bitmap gives 60.
         */
        private final int minSize;
        private final Paint paint = new Paint();
        /**
         * Where the scaled bitmap lies in the view; its left and top turn bitmap pixels into view
         * coordinates.
         */
        private final RectF shown = new RectF();
        private float scale = 1f;
        /**
         * The corner picked on the last press: bit value 1 means the right edge and bit value 2
         * means the bottom edge.
         */
        private int corner;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            minSize = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH) {
            // Example: a 500x500 view and a 1000x600 bitmap give scale 0.5, with a 500x300 picture
            // placed 100 pixels from the top.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float left = (w - bitmap.getWidth() * scale) / 2f;
            float top = (h - bitmap.getHeight() * scale) / 2f;
            shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, shown, null);
            canvas.drawRect(shown.left + crop.left * scale, shown.top + crop.top * scale,
                    shown.left + crop.right * scale, shown.top + crop.bottom * scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // In that example, a touch at (250, 150) maps to bitmap pixel (500, 100).
            int x = Math.round((event.getX() - shown.left) / scale);
            int y = Math.round((event.getY() - shown.top) / scale);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Corners: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
                boolean right = Math.abs(x - crop.right) < Math.abs(x - crop.left);
                boolean bottom = Math.abs(y - crop.bottom) < Math.abs(y - crop.top);
                corner = (bottom ? 2 : 0) + (right ? 1 : 0);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                if ((corner & 1) == 0) {
                    // Left and top stop at 0 and at minSize before the opposite edge. Right and
                    // bottom stop at the bitmap size and at minSize past the opposite edge. The
                    // rectangle therefore never inverts or leaves the bitmap.
                    crop.left = Math.max(0, Math.min(x, crop.right - minSize));
                } else {
                    crop.right = Math.min(bitmap.getWidth(), Math.max(x, crop.left + minSize));
                }
                if ((corner & 2) == 0) {
                    crop.top = Math.max(0, Math.min(y, crop.bottom - minSize));
                } else {
                    crop.bottom = Math.min(bitmap.getHeight(), Math.max(y, crop.top + minSize));
                }
                // Move and up both update the corner; other actions, such as cancel, leave the
                // rectangle as it is.
                invalidate();
            }
            return true;
        }
    }
}
