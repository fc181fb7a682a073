// Stand-in for the BetterVideoPlayer library (not served): a FrameLayout playing a video with the platform MediaPlayer on a TextureView; no built-in controls.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.core.PlayerCallback;

public class BetterVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int TICK_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    private ProgressCallback progressCallback;
    private boolean autoPlay;
    private boolean prepared;
    private Surface surface;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(Uri source) {
        release();
        prepared = false;
        mediaPlayer = new MediaPlayer();
        if (surface != null) mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) callback.onPrepared(this);
            if (autoPlay) start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            if (callback != null) {
                callback.onCompletion(this);
                callback.onPlayingChanged(false);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        if (callback != null) callback.onPreparing(this);
        try {
            mediaPlayer.setDataSource(getContext(), source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        handler.removeCallbacks(tick);
        if (callback != null) callback.onError(this, e);
    }

    private void start() {
        mediaPlayer.start();
        if (callback != null) {
            callback.onStarted(this);
            callback.onPlayingChanged(true);
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void tick() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
        report();
        handler.postDelayed(tick, TICK_MS);
    }

    private void report() {
        int position = mediaPlayer.getCurrentPosition();
        if (callback != null) callback.onPositionChanged(position, this);
        if (progressCallback != null) progressCallback.onVideoProgressUpdate(position, getDuration());
    }

    public void pause() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.onPaused(this);
            callback.onPlayingChanged(false);
        }
    }

    /** The play button's action: plays when paused, pauses when playing. */
    public void togglePlayPause() {
        if (!prepared) return;
        if (mediaPlayer.isPlaying()) pause();
        else start();
    }

    public void seekTo(int position) {
        if (!prepared) return;
        mediaPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Whether the source is prepared. */
    public boolean isPrepared() {
        return prepared;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** This stand-in draws no controls: the control settings below have nothing to act on. */
    public void setHideControlsOnPlay(boolean hide) {
    }

    public void setHideControlPlay(boolean hide) {
    }

    public void setBottomProgressBarVisibility(boolean visible) {
    }

    /** Hides the controls (none here). */
    public void hideControls() {
    }

    /** Swipe gestures for brightness/volume on the window (none here). */
    public void enableSwipeGestures(Window window) {
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (mediaPlayer != null) mediaPlayer.setSurface(this.surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public interface ProgressCallback {
        void onVideoProgressUpdate(int position, int duration);
    }
}
