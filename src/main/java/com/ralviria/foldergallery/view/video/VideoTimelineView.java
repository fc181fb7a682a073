/*
 * Shows a video trim bar: a strip of thumbnail tiles read from a MediaMetadataRetriever, a dimmed
 * mask outside the selected range, two drag handles and three time labels. The selection is held
 * as leftProgress and rightProgress, fractions of the bar's inner width that map to milliseconds
 * through videoLength. setVideo opens the retriever. Tile loading starts from onDraw when no tiles
 * and no task exist, and each finished background task adds its tile and starts the next index.
 * LOCK is held both while a frame is fetched and while setVideo or release frees the retriever.
 */
package com.ralviria.foldergallery.view.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.io.IOException;
import java.util.ArrayList;

import app.core.DensityUtils;
import app.core.Logger;
import app.core.MediaFileUtils;

public class VideoTimelineView extends View {

    private final static String TAG = "video_timeline";
    /**
     * Static, so every instance of the view shares this one monitor for retriever fetches and
     * releases.
     */
    private final static Object LOCK = new Object();
    /**
     * Pixel offsets fixed once in initView: the time labels are drawn above barTop, and the tile
     * strip spans barTop to barBottom.
     */
    private int barTop;
    private int barBottom;
    private int textY;
    private Context context;
    private Paint textPaint;
    private Paint labelPaint;
    private Paint progressPaint;

    /**
     * The handle drawables are drawn after the clip is restored, so each can extend 16dp outside
     * the selection edge.
     */
    Drawable rightHandle;
    Drawable leftHandle;

    Rect bounds = new Rect();
    boolean pending;

    private Paint maskPaint;
    private Paint whitePaint;
    /**
     * Milliseconds, read from the duration metadata in setVideo; it stays 0 when that read fails,
     * which makes every label and listener value 0.
     */
    private long videoLength = 0;

    /**
     * Fractions of the inner bar width; the drag clamping in onTouchEvent keeps 0 <= leftProgress
     * <= rightProgress <= 1.
     */
    private float leftProgress = 0;
    private float rightProgress = 1;
    private boolean draggingLeft = false;
    private boolean draggingRight = false;

    /**
     * Distance in pixels from the finger to the handle edge at ACTION_DOWN, subtracted on each
     * move so the handle keeps that gap instead of snapping its edge to the finger.
     */
    private float touchOffset = 0;

    private MediaMetadataRetriever retriever = null;

    private OnProgressChangeListener progressListener = null;

    /**
     * Returns the fraction, not milliseconds; multiply by getVideoLength for a time.
     */
    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * start and end are milliseconds, computed as progress times videoLength; isLeft tells which
     * handle moved.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(boolean isLeft, long start, long end);
    }

    /**
     * Position in the list is the tile index, and onDraw places tile n at n * frameWidth. A null
     * result is still added, so its slot stays empty and later tiles keep their places.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();

    /**
     * Geometry of the tile strip, set when loadFrame(0) runs; frameStepMs is the time gap between
     * the sampled frames.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameTask = null;
    private long frameStepMs = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private int frameCount = 0;

    public VideoTimelineView(Context context) {
        super(context);
        initView(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it loads the handle drawables, builds the paints and fixes
     * the vertical layout before the first measure.
     */
    private void initView(Context context) {
        this.context = context;
        leftHandle = getResources().getDrawable(R.drawable.a1);
        rightHandle = getResources().getDrawable(R.drawable.a2);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.color_none_select));
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.color_timeline));

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        labelPaint.setColor(context.getResources().getColor(android.R.color.black));
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen._10ssp));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white_70));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textSize = getResources().getDimensionPixelSize(R.dimen._10ssp);
        textPaint.setTextSize(textSize);
        // The bar starts below one text line plus 10dp, leaving room above it for the time labels.
        textY = textSize + DensityUtils.dpToPx(getContext(), 10);
        barTop = textY;
        barBottom = barTop + getResources().getDimensionPixelOffset(R.dimen._45sdp);
    }

    /**
     * Starts one background fetch for tile i and returns at once; onPostExecute chains i + 1. It
     * does nothing when no retriever is set. Only index 0 recomputes the geometry, so a chain
     * keeps the sizes it started with.
     */
    private void loadFrame(int i) {
        if (retriever == null) {
            return;
        }
        if (i == 0) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._45sdp);
            // Tiles are as wide as the frame height across the width minus 16dp, and rounding the
            // width up stretches them to fill it. Example: 1032px with a 135px height gives 7
            // tiles of ceil(147.4) = 148px, and a 14000 ms video gives a 2000 ms step.
            // At least one tile, so a view not yet laid out does not divide by zero below.
            frameCount = Math.max(1, (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 16)) / frameHeight);
            frameWidth = (int) Math.ceil((float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 16)) / frameCount);
            frameStepMs = videoLength / frameCount;
        }
        Logger.logErrorMessage("xxx frame: " + frameHeight + "___" + frameWidth);
        // frameTask always holds the latest task in the chain, so clearFrames and release cancel
        // whichever tile is in flight.
        frameTask = new AsyncTask<Integer, Integer, Bitmap>() {

            private int frameIndex = 0;

            @Override
            protected Bitmap doInBackground(Integer... objects) {
                // Saved in a field so onPostExecute knows which index to chain next.
                frameIndex = objects[0];
                if (isCancelled()) {
                    return null;
                }

                Bitmap bitmap = null;
                try {
                    // getFrameAtTime takes microseconds, so the millisecond step is multiplied by
                    // 1000. OPTION_NEXT_SYNC picks the sync frame at or after that time. LOCK keeps
                    // release from freeing the retriever meanwhile.
                    synchronized (LOCK) {
                        bitmap = retriever.getFrameAtTime(frameIndex * frameStepMs * 1000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                    }
                    if (isCancelled()) {
                        return null;
                    }

                    if (bitmap != null) {
                        Bitmap result = Bitmap.createBitmap(frameWidth, frameHeight, bitmap.getConfig());
                        Canvas canvas = new Canvas(result);

                        // scale to cover the whole frame, centered
                        float scaleX = (float) frameWidth / (float) bitmap.getWidth();
                        float scaleY = (float) frameHeight / (float) bitmap.getHeight();
                        // The larger scale covers the whole tile and crops the overflow evenly.
                        // Example: a 1920x1080 frame into a 148x135 tile gives scaleX 0.077 and
                        // scaleY 0.125, so 0.125 wins, the image is drawn 240x135, and left = (148
                        // - 240) / 2 = -46 trims 46px from each side.
                        float scale = scaleX > scaleY ? scaleX : scaleY;
                        int w = (int) (bitmap.getWidth() * scale);
                        int h = (int) (bitmap.getHeight() * scale);
                        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        int left = (frameWidth - w) / 2;
                        int top = (frameHeight - h) / 2;
                        Rect destRect = new Rect(left, top, left + w, top + h);
                        canvas.drawBitmap(bitmap, srcRect, destRect, null);
                        // The full-size frame is recycled once copied into the tile, so only
                        // tile-sized bitmaps are kept.
                        bitmap.recycle();
                        bitmap = result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (isCancelled()) {
                    return;
                }
                // Runs on the UI thread, so frames is only modified there.
                frames.add(bitmap);
                Log.e("aaa", " invalidate view");
                invalidate();
                // frames are loaded one after another
                if (frameIndex < frameCount - 1) {
                    loadFrame(frameIndex + 1);
                }
            }
        };
        // Only the first argument is read in doInBackground. Using the thread pool executor keeps
        // these fetches from waiting behind other serial AsyncTasks.
        frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, i, null, null);
    }

    /**
     * After this, frames is empty and frameTask is null, so the invalidate makes onDraw start
     * loading from tile 0 again.
     */
    public void clearFrames() {
        for (final Bitmap bitmap : frames) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
        invalidate();
    }

    /**
     * On API 30 and above a non-null Uri is used as a content source; otherwise the file path is.
     * Only the swap of the retriever is done under LOCK, so a running fetch finishes before the
     * old one is released. The new source is set after the lock is released.
     */
    public void setVideo(Context context, String videoPath, Uri uri) {
        synchronized (LOCK) {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    // A failing release here propagates as an unchecked exception, whereas
                    // release() only prints it.
                    throw new RuntimeException(e);
                }
                retriever = null;
            }
            retriever = new MediaMetadataRetriever();
        }
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && uri != null) {
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(videoPath);
            }
            // Duration is in milliseconds. If reading it fails, videoLength becomes 0, which the
            // caller takes as an unreadable file; frames already loaded stay until clearFrames.
            videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.e("tmessages", e.toString());
            videoLength = 0;
        }
        // The selection goes back to the full length. Existing tiles are kept, so callers that
        // change videos call clearFrames to rebuild the strip.
        resetProgress();
    }

    /**
     * Nothing is redrawn here; the change shows at the next invalidate.
     */
    public void resetProgress() {
        leftProgress = 0;
        rightProgress = 1;
    }

    /**
     * Frees the retriever under LOCK, recycles the tiles and cancels any pending fetch. Afterwards
     * loadFrame returns early until setVideo opens a new retriever.
     */
    public void release() {
        synchronized (LOCK) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Bitmap bitmap : frames) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
    }

    public long getVideoLength() {
        return videoLength;
    }

    /**
     * The bar's inner width is the view width minus 16dp on each side. Example at 3px per dp: 1080
     * - 96 = 984, so leftProgress 0.25 gives startX = 246 + 48 = 294.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(TAG, " onDraw view");
        int width = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32);
        int startX = (int) (width * leftProgress) + DensityUtils.dpToPx(getContext(), 16);
        int endX = (int) (width * rightProgress) + DensityUtils.dpToPx(getContext(), 16);
        canvas.save();
        // The clip keeps tiles and mask inside the bar, 3dp below it included so the 2dp bottom
        // line shows.
        canvas.clipRect(DensityUtils.dpToPx(getContext(), 16), barTop, DensityUtils.dpToPx(getContext(), 16) + width, barBottom + DensityUtils.dpToPx(getContext(), 3));
        // A finished chain leaves frameTask set, so loading starts only on the first draw or after
        // clearFrames.
        if (frames.isEmpty() && frameTask == null) {
            loadFrame(0);
        } else {
            Log.e(TAG, " onDraw view 1111");
            int offset = 0;
            for (Bitmap bitmap : frames) {
                if (bitmap != null) {
                    int x = frameWidth * offset;
                    canvas.drawBitmap(bitmap, DensityUtils.dpToPx(getContext(), 16) + x, barTop, null);
                }
                offset++;
            }
        }

        // The two mask rectangles dim the parts of the strip outside startX to endX. The two
        // progress lines then frame the kept range above and below it.
        canvas.drawRect(DensityUtils.dpToPx(getContext(), 16), barTop, startX, barBottom, maskPaint);
        canvas.drawRect(endX, barTop, DensityUtils.dpToPx(getContext(), 16) + width, barBottom, maskPaint);
        canvas.drawRect(startX, barTop, endX, barTop + DensityUtils.dpToPx(getContext(), 2), progressPaint);
        canvas.drawRect(startX, barBottom, endX, barBottom + DensityUtils.dpToPx(getContext(), 2), progressPaint);
        canvas.restore();

        // The left handle sits wholly left of startX and the right handle wholly right of endX, so
        // neither covers the selected tiles.
        leftHandle.setBounds(startX - DensityUtils.dpToPx(getContext(), 16), barTop, startX, barBottom + DensityUtils.dpToPx(getContext(), 2));
        leftHandle.draw(canvas);
        rightHandle.setBounds(endX, barTop, DensityUtils.dpToPx(getContext(), 16) + endX, barBottom + DensityUtils.dpToPx(getContext(), 2));
        rightHandle.draw(canvas);

        Rect leftTimeBounds = new Rect();

        String leftTime = MediaFileUtils.formatDuration((long) (leftProgress * videoLength));
        textPaint.getTextBounds(leftTime, 0, leftTime.length(), leftTimeBounds);
        // Half the label width is used as the x of a centered label, so its left edge lands 2dp
        // from the view's left edge.
        int xPositionStart = leftTimeBounds.width();

        Rect rightTimeBounds = new Rect();
        String rightTime = MediaFileUtils.formatDuration((long) (rightProgress * videoLength));
        textPaint.getTextBounds(rightTime, 0, rightTime.length(), rightTimeBounds);
        int xPositionEnd = rightTimeBounds.width();
        // The colour is set again on every draw because the duration label below switches the
        // shared paint to white.
        textPaint.setColor(getResources().getColor(R.color.white_70));
        canvas.drawText(MediaFileUtils.formatDuration((long) (leftProgress * videoLength)), xPositionStart / 2 + DensityUtils.dpToPx(getContext(), 2), textY - textPaint.getTextSize() / 2, textPaint);
        // width + 32dp is the measured width, so the end-time label ends flush with the view's
        // right edge.
        canvas.drawText(rightTime, width + DensityUtils.dpToPx(getContext(), 32) - xPositionEnd / 2, textY - textPaint.getTextSize() / 2, textPaint);

        textPaint.setColor(getResources().getColor(android.R.color.white));
        // The center label shows the selected length, (rightProgress - leftProgress) *
        // videoLength.
        canvas.drawText(MediaFileUtils.formatDuration((long) ((rightProgress - leftProgress) * videoLength)), getWidth() / 2, textY - textPaint.getTextSize() / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from super; only the height is replaced, set to the bar bottom plus one
        // text size and capped by the parent's limit unless that limit is UNSPECIFIED.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int bottom = barBottom + getResources().getDimensionPixelSize(R.dimen._10ssp);
        int height = bottom;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(bottom, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || ev == null) {
            return false;
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        int width = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32);
        int startX = (int) (width * leftProgress) + DensityUtils.dpToPx(getContext(), 16);
        int endX = (int) (width * rightProgress) + DensityUtils.dpToPx(getContext(), 16);
        if (action == MotionEvent.ACTION_DOWN) {
            Logger.logErrorPair(TAG, "action MotionEvent.ACTION_DOWN");
            // Each handle's hit zone reaches 16dp outward and a quarter of that inward: at 3px per
            // dp the left zone is startX - 48 to startX + 12. The left handle is tested first, so
            // it wins when the zones overlap.
            int offset = DensityUtils.dpToPx(getContext(), 16);
            if (startX - offset <= x && x <= startX + offset / 4 && y >= 0 && y <= getMeasuredHeight()) {
                draggingLeft = true;
                touchOffset = (int) (x - startX);
                // Keeps a scrolling parent from taking the gesture once a handle is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            } else if (endX - offset / 4 <= x && x <= endX + offset && y >= 0 && y <= getMeasuredHeight()) {
                draggingRight = true;
                touchOffset = (int) (x - endX);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Logger.logErrorPair(TAG, "action MotionEvent.ACTION_MOVE");
            if (draggingLeft) {
                // keep the left handle between the bar start and the right handle
                int newStartX = (int) (x - touchOffset);
                if (newStartX < DensityUtils.dpToPx(getContext(), 16)) {
                    newStartX = DensityUtils.dpToPx(getContext(), 16);
                } else if (newStartX > endX) {
                    newStartX = endX;
                }
                // The clamped pixel position maps back to a fraction: newStartX 294 with width 984
                // gives (294 - 48) / 984 = 0.25.
                leftProgress = (newStartX - DensityUtils.dpToPx(getContext(), 16)) / (float) width;
                if (progressListener != null) {
                    progressListener.onProgressChanged(true, (long) (leftProgress * videoLength), (long) (rightProgress * videoLength));
                }
                invalidate();
                return true;
            } else if (draggingRight) {
                // keep the right handle between the left handle and the bar end
                int newEndX = (int) (x - touchOffset);
                // startX comes from the current leftProgress, so the right handle can meet the
                // left one but never pass it.
                if (newEndX < startX) {
                    newEndX = startX;
                } else if (newEndX > DensityUtils.dpToPx(getContext(), 16) + width) {
                    newEndX = width + DensityUtils.dpToPx(getContext(), 16);
                }
                rightProgress = (newEndX - DensityUtils.dpToPx(getContext(), 16)) / (float) width;
                if (progressListener != null) {
                    progressListener.onProgressChanged(false, (long) (leftProgress * videoLength), (long) (rightProgress * videoLength));
                }
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling ends the drag. Returning false for an ACTION_DOWN outside both
            // handles means the view gets no further events of that gesture.
            Logger.logErrorPair(TAG, "action MotionEvent.ACTION_UP || MotionEvent.ACTION_CANCEL " + ev.getAction());
            if (draggingLeft) {
                draggingLeft = false;
                return true;
            } else if (draggingRight) {
                draggingRight = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

}
