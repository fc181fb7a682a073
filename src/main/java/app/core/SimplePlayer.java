/*
 * Adapts android.media.MediaPlayer to the Player interface. setMediaUri resets the player and
 * prepares asynchronously. The prepared and playRequested flags bridge that gap: a start issued
 * before preparation takes effect in onPrepared, and queries made before then return neutral
 * values. setListenerMux has to come before any media is set, because load and playback errors go
 * through its notifier.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.Map;

/**
 * A Player on Android's MediaPlayer. It has no track, DRM or playlist support: those calls do
 * nothing and the queries answer that there is none.
 */
public class SimplePlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private ListenerSet listenerSet;
    /**
     * True only between onPrepared and the next reset, stop or new URI; transport and position
     * calls are guarded by it because MediaPlayer rejects many of them in other states.
     */
    private boolean prepared;
    /**
     * Holds the latest start or pause request, so a start issued during preparation begins
     * playback in onPrepared, and a pause in between cancels it.
     */
    private boolean playRequested;
    private int bufferedPercent;
    private float volume = 1F;

    public SimplePlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playRequested) {
                mp.start();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listenerSet.notifier.onPlayerError(null, new Exception("MediaPlayer error " + what + ", " + extra));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call its
            // completion listener.
            return true;
        });
    }

    @Override
    public void setListenerMux(ListenerSet listenerSet) {
        this.listenerSet = listenerSet;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public float getPlaybackSpeed() {
        return prepared ? mediaPlayer.getPlaybackParams().getSpeed() : 1F;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Nullable
    @Override
    public Map<RendererInfo.RendererType, TrackGroupArray> getAvailableTracks() {
        return null;
    }

    @Override
    public int getTrackSelectionCount(RendererInfo.RendererType rendererType, int groupIndex) {
        return 0;
    }

    @Nullable
    @Override
    public WindowInfo getWindowInfo() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isTunneling() {
        return false;
    }

    @Override
    public void pause() {
        playRequested = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        prepared = false;
        playRequested = false;
        mediaPlayer.reset();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void start() {
        playRequested = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stopPlayback() {
        playRequested = false;
        if (prepared) {
            // A stopped MediaPlayer must be prepared again before it can play, so prepared is
            // cleared and later start calls only set playRequested.
            prepared = false;
            mediaPlayer.stop();
        }
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            // The long is narrowed to int, which holds positions up to 2147483647 ms.
            mediaPlayer.seekTo((int) position);
        }
    }

    /**
     * MediaPlayer cannot play an ExoPlayer MediaSource; the uri is played.
     */
    @Override
    public void setMediaSource(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        setMediaUri(uri);
    }

    @Override
    public void setMediaUri(@Nullable Uri uri) {
        prepared = false;
        // reset returns MediaPlayer to idle from any state, so a new URI can be set even during
        // playback. A null URI leaves the player idle with nothing loaded.
        mediaPlayer.reset();
        if (uri == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // Synchronous failures are reported the same way as asynchronous ones, and prepared
            // stays false.
            listenerSet.notifier.onPlayerError(null, e);
        }
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        try {
            // Returns false when MediaPlayer rejects the params, for example a speed it cannot
            // play or a call in a state that does not allow it.
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void setStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setStereoVolume(float left, float right) {
        // The reported volume is the mean of the two channels; left 1.0 and right 0.5 give 0.75.
        volume = (left + right) / 2F;
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setTrackSelection(RendererInfo.RendererType rendererType, int groupIndex, int trackIndex) {
    }

    @Override
    public void selectTrack(RendererInfo.RendererType rendererType, int groupIndex) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setDrmCallback(@Nullable MediaDrmCallback drmCallback) {
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Any mode other than off loops the current media, since MediaPlayer has no playlist to
        // repeat.
        mediaPlayer.setLooping(repeatMode != com.google.android.exoplayer2.Player.REPEAT_MODE_OFF);
    }

    @Override
    public void onPositionDiscontinuity() {
    }
}
