/*
 * Interface for a media player, covering position and duration queries, transport control, media
 * setup, track selection and audio settings. Implementations such as SimplePlayer report events
 * through the ListenerSet handed to setListenerMux.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Map;

/**
 * A media player that MediaPlayerController drives; times are in milliseconds.
 */
public interface Player {
    void setListenerMux(ListenerSet listenerSet);

    long getCurrentPosition();

    long getDuration();

    float getPlaybackSpeed();

    /**
     * Fraction of the media played; for example, position 30000 of duration 120000 gives 0.25. A
     * duration of zero or less gives 0 instead of dividing by it.
     */
    default float getProgress() {
        long duration = getDuration();
        return duration > 0 ? (float) getCurrentPosition() / duration : 0F;
    }

    int getAudioSessionId();

    int getBufferedPercent();

    float getVolume();

    @Nullable
    Map<RendererInfo.RendererType, TrackGroupArray> getAvailableTracks();

    int getTrackSelectionCount(RendererInfo.RendererType rendererType, int groupIndex);

    @Nullable
    WindowInfo getWindowInfo();

    boolean isPlaying();

    boolean isTunneling();

    void pause();

    void release();

    void reset();

    void resume();

    void start();

    void stopPlayback();

    void seekTo(long position);

    /**
     * Either argument may be null; each implementation decides which of the two it plays.
     */
    void setMediaSource(@Nullable Uri uri, @Nullable MediaSource mediaSource);

    void setMediaUri(@Nullable Uri uri);

    boolean setPlaybackSpeed(float speed);

    void setStreamType(int streamType);

    void setStereoVolume(float left, float right);

    void setTrackSelection(RendererInfo.RendererType rendererType, int groupIndex, int trackIndex);

    void selectTrack(RendererInfo.RendererType rendererType, int groupIndex);

    void setWakeMode(Context context, int mode);

    void setDrmCallback(@Nullable MediaDrmCallback drmCallback);

    void setRepeatMode(int repeatMode);

    void onPositionDiscontinuity();
}
