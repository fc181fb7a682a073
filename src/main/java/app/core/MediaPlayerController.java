/*
 * Wraps a Player and forwards most playback calls to it, while a ListenerSet routes listener
 * registrations and an inner notifier reacts to player callbacks. The Context constructors pick
 * ExoPlayerImpl when AmazonDeviceCheck.checkSupport returns true and SimplePlayer otherwise; every
 * constructor ends in attachPlayer, which stores the player and installs a new ListenerSet as its
 * listener mux. pendingPosition starts at -1; a non-negative value replaces the player's duration
 * in getDurationMs, and loading new media resets it. The notifier stops playback on errors, pauses
 * on track changes and decides whether loading should continue near the end.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Map;

public class MediaPlayerController
{
    /**
     * Replaced by a new ListenerSet on every attachPlayer call; listener setters write to
     * whichever set is current at the time.
     */
    protected ListenerSet listenerSet;
    /**
     * -1 means unset; any value of 0 or more is returned by getDurationMs in place of the player's
     * duration.
     */
    protected long pendingPosition;
    protected Player player;
    
    /**
     * Delegates to the two-argument constructor with a fresh AmazonDeviceCheck.
     */
    public MediaPlayerController(@NonNull final Context context) {
        this(context, new AmazonDeviceCheck());
    }
    
    public MediaPlayerController(@NonNull final Context context, @NonNull final AmazonDeviceCheck amazonDeviceCheck) {
        // Must be set to -1 explicitly: the field's default of 0 passes the >= 0 test in
        // getDurationMs and would report a duration of 0.
        this.pendingPosition = -1L;
        this.attachPlayer(amazonDeviceCheck.checkSupport(context) ? new ExoPlayerImpl(context) : new SimplePlayer(context));
    }
    
    public MediaPlayerController(final Player player) {
        // Same -1 initialization as the other constructor, for a caller-supplied player.
        this.pendingPosition = -1L;
        this.attachPlayer(player);
    }
    
    /**
     * Used by PlayerListener.onTracksChanged; it calls the public pause, so a subclass that
     * overrides pause also changes what a track change does.
     */
    private void pauseInternal() {
        this.pause();
    }
    
    protected void attachPlayer(final Player player) {
        this.player = player;
        // The new ListenerSet is stored in the field before the player receives it; its
        // PlayerListener is an inner instance bound to this controller.
        player.setListenerMux(this.listenerSet = new ListenerSet(new PlayerListener()));
    }
    
    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }
    
    public long getDurationMs() {
        // For example, after setPendingPosition(90000) this returns 90000 whatever the player
        // reports; after setMediaUri it falls back to player.getDuration().
        final long pendingPosition = this.pendingPosition;
        long duration;
        if (pendingPosition >= 0L) {
            duration = pendingPosition;
        }
        else {
            duration = this.player.getDuration();
        }
        return duration;
    }
    
    public float getPlaybackSpeed() {
        return this.player.getPlaybackSpeed();
    }
    
    @FloatRange(from = 0.0, to = 1.0)
    public float getProgress() {
        return this.player.getProgress();
    }
    
    public boolean isPlaying() {
        return this.player.isPlaying();
    }
    
    public boolean isTunneling() {
        return this.player.isTunneling();
    }
    
    public void pause() {
        this.player.pause();
    }
    
    public void release() {
        this.player.release();
    }
    
    public void reset() {
        // Order matters: stop first, then clear the media with nulls, which also resets
        // pendingPosition to -1, and reset the player last.
        this.stopPlayback();
        this.setMediaSourceUri(null, null);
        this.player.reset();
    }
    
    public void resume() {
        this.player.resume();
    }
    
    public void seekTo(final long position) {
        this.player.seekTo(position);
    }
    
    public void setAnalyticsListener(@Nullable final AnalyticsListener listener) {
        this.listenerSet.setAnalyticsListener(listener);
    }
    
    public void setAudioListener(@Nullable final AudioListener listener) {
        this.listenerSet.setAudioListener(listener);
    }
    
    public void setCueListener(@Nullable final CueListener listener) {
        this.listenerSet.setCueListener(listener);
    }
    
    public void setMediaSourceUri(@Nullable final Uri uri, @Nullable final MediaSource mediaSource) {
        this.player.setMediaSource(uri, mediaSource);
        // Clears pendingPosition so the new media's duration comes from the player again.
        this.setPendingPosition(-1L);
    }
    
    public void setMediaUri(@Nullable final Uri uri) {
        this.player.setMediaUri(uri);
        // Same pendingPosition reset as setMediaSourceUri.
        this.setPendingPosition(-1L);
    }
    
    public void setMetadataListener(@Nullable final MetadataListener listener) {
        this.listenerSet.setMetadataListener(listener);
    }
    
    public void setMetadataOutput(@Nullable final MetadataOutput output) {
        this.listenerSet.setMetadataOutput(output);
    }
    
    public void setPendingPosition(final long pendingPosition) {
        // No range check: any negative value acts as unset and any other value becomes the
        // reported duration.
        this.pendingPosition = pendingPosition;
    }
    
    public boolean setPlaybackSpeed(final float playbackSpeed) {
        // Returns whatever the player reports for the speed change.
        return this.player.setPlaybackSpeed(playbackSpeed);
    }
    
    public void setRepeatMode(final int repeatMode) {
        this.player.setRepeatMode(repeatMode);
    }
    
    public void setStereoVolume(@FloatRange(from = 0.0, to = 1.0) final float left, @FloatRange(from = 0.0, to = 1.0) final float right) {
        this.player.setStereoVolume(left, right);
    }
    
    public void setTextListener(@Nullable final TextListener listener) {
        this.listenerSet.setTextListener(listener);
    }
    
    public void setTrackSelection(final RendererInfo.RendererType rendererType, final int groupIndex, final int trackIndex) {
        this.player.setTrackSelection(rendererType, groupIndex, trackIndex);
    }
    
    public void setVideoListener(@Nullable final VideoListener listener) {
        this.listenerSet.setVideoListener(listener);
    }
    
    public void setWakeMode(final Context context, final int mode) {
        this.player.setWakeMode(context, mode);
    }
    
    public void start() {
        this.player.start();
    }
    
    public void stopPlayback() {
        this.player.stopPlayback();
    }
    
    public int getAudioSessionId() {
        return this.player.getAudioSessionId();
    }
    
    @Nullable
    public Map<RendererInfo.RendererType, TrackGroupArray> getAvailableTracks() {
        return this.player.getAvailableTracks();
    }
    
    public int getBufferedPercent() {
        return this.player.getBufferedPercent();
    }
    
    public int getTrackSelectionCount(@NonNull final RendererInfo.RendererType rendererType, final int groupIndex) {
        return this.player.getTrackSelectionCount(rendererType, groupIndex);
    }
    
    @FloatRange(from = 0.0, to = 1.0)
    float getVolume() {
        return this.player.getVolume();
    }
    
    @Nullable
    public WindowInfo getWindowInfo() {
        return this.player.getWindowInfo();
    }
    
    @Deprecated
    public void selectTrack(final RendererInfo.RendererType rendererType, final int groupIndex) {
        this.player.selectTrack(rendererType, groupIndex);
    }
    
    public void setDrmCallback(@Nullable final MediaDrmCallback drmCallback) {
        this.player.setDrmCallback(drmCallback);
    }
    
    public void setRepeatModeValue(final int repeatMode) {
        // Forwards to the player exactly as setRepeatMode does.
        this.player.setRepeatMode(repeatMode);
    }
    
    /**
     * Receives player callbacks through the ListenerSet and acts on the controller that created
     * it.
     */
    private class PlayerListener extends ListenerSet.Notifier
    {
        @Override
        public boolean shouldContinueLoading(final long margin) {
            final long currentPosition = MediaPlayerController.this.getCurrentPosition();
            // Uses getDurationMs, so a pending position stands in for the player's duration.
            final long durationMs = MediaPlayerController.this.getDurationMs();
            // True only when playback has moved past 0, the duration is positive and the position
            // is within margin of the end; for example position 55000, margin 5000 and duration
            // 60000 give 60000 >= 60000, true, while position 0 gives false.
            return currentPosition > 0L && durationMs > 0L && currentPosition + margin >= durationMs;
        }
        
        @Override
        public void onPlayerError(final PlayerEngine engine, final Exception ex) {
            // Playback is stopped before recovery is tried; when engine is null only the stop
            // happens.
            MediaPlayerController.this.stopPlayback();
            if (engine != null) {
                engine.recover();
            }
        }
        
        @Override
        public void onPositionDiscontinuity() {
            // Hands the discontinuity back to the wrapped player.
            MediaPlayerController.this.player.onPositionDiscontinuity();
        }
        
        /**
         * A track change pauses playback through pauseInternal.
         */
        @Override
        public void onTracksChanged() {
            MediaPlayerController.this.pauseInternal();
        }
    }
}
