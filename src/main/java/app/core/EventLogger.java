package app.core;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.v;

import java.io.IOException;

/**
 * Every method here is static with an empty body, so each call returns at once without reading its
 * arguments; passing null for any of them, the listener included, cannot throw here.
 */
public final class EventLogger
{
    /**
     * The exception is neither logged nor rethrown, so a decoder error passed in here is dropped.
     */
    public static void onAudioDecoderError(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final Exception error) {
    }
    
    public static void onAudioSessionIdChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int audioSessionId) {
    }
    
    public static void onPlayWhenReadyChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean playWhenReady, final int reason) {
    }
    
    /**
     * Deprecated entries keep their signatures and remain callable. Removing one breaks any caller
     * compiled against it, while calling it still does nothing.
     */
    @Deprecated
    public static void onDrmSessionAcquired(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    public static void onIsPlayingChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean isPlaying) {
    }
    
    /**
     * Load start, completion, cancel and error all ignore loadInfo and mediaLoadData, so this
     * class keeps no record of loads.
     */
    public static void onLoadStarted(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.h.j loadInfo, final com.applovin.exoplayer2.h.m mediaLoadData) {
    }
    
    @Deprecated
    public static void onDecoderInitialized(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int trackType, final String decoderName, final long initializationDurationMs) {
    }
    
    public static void onMetadata(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.m.o_2 metadata) {
    }
    
    @Deprecated
    public static void onAudioDisabled(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int trackType, final com.applovin.exoplayer2.c.e counters) {
    }
    
    @Deprecated
    public static void onAudioFormatChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final v format) {
    }
    
    /**
     * evaluation is marked nullable, so callers may pass null; the body never reads it either way.
     */
    public static void onVideoInputFormatChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final v format, @Nullable final com.applovin.exoplayer2.c.h evaluation) {
    }
    
    public static void onVideoDisabled(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.c.e counters) {
    }
    
    public static void onVideoDecoderInitialized(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }
    
    @Deprecated
    public static void onSkipSilenceEnabledChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean enabled) {
    }
    
    public static void onRenderedFirstFrame(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    public static void onPlaybackParametersChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.ak parameters) {
    }
    
    public static void onLoadingChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean loading) {
    }
    
    public static void onRepeatModeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int repeatMode) {
    }
    
    @Deprecated
    public static void onDecoderCountersUpdated(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int trackType, final com.applovin.exoplayer2.c.e counters) {
    }
    
    @Deprecated
    public static void onDecoderInputFormatChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String decoderName, final long timestampMs) {
    }
    
    /**
     * mediaItem may be null, as the annotation allows. reason is ignored, so no value of it is
     * rejected.
     */
    public static void onMediaItemTransition(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, @Nullable final com.applovin.exoplayer2.ab mediaItem, final int reason) {
    }
    
    /**
     * Both the IOException and the wasCanceled flag are discarded, so a failed load reported here
     * leaves no trace and does not stop the caller.
     */
    public static void onLoadError(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.h.j loadInfo, final com.applovin.exoplayer2.h.m mediaLoadData, final IOException error, final boolean wasCanceled) {
    }
    
    public static void onPlayerStateChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.ac state) {
    }
    
    @Deprecated
    public static void onDrmSessionReleased(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    public static void onVolumeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final float volume) {
    }
    
    /**
     * Nothing is counted: droppedFrames and elapsedMs are not accumulated, so repeated calls have
     * no combined effect.
     */
    public static void onDroppedVideoFrames(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int droppedFrames, final long elapsedMs) {
    }
    
    public static void onSeekStarted(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    public static void onUpstreamDiscarded(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.h.m mediaLoadData) {
    }
    
    public static void onTracksChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final ad trackGroups, final com.applovin.exoplayer2.j.h trackSelections) {
    }
    
    /**
     * The bandwidth figures are never read, so a zero totalLoadTimeMs cannot cause a division
     * here.
     */
    public static void onBandwidthEstimate(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int totalLoadTimeMs, final long totalBytesLoaded, final long bitrateEstimate) {
    }
    
    public static void onSeekBackIncrementChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final long incrementMs) {
    }
    
    public static void onPlaybackSuppressionChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int reason) {
    }
    
    /**
     * Audio sink errors are swallowed, like the decoder and codec errors.
     */
    public static void onAudioSinkError(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final Exception error) {
    }
    
    public static void onAudioEnabled(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.c.e counters) {
    }
    
    /**
     * Neither position object is read, so no discontinuity reason value is checked.
     */
    public static void onPositionDiscontinuity(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.an.e oldPosition, final com.applovin.exoplayer2.an.e newPosition, final int reason) {
    }
    
    public static void onAudioDecoderInitialized(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }
    
    /**
     * Dropped without logging, as with the other error callbacks.
     */
    public static void onVideoCodecError(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final Exception error) {
    }
    
    public static void onAudioInputFormatChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final v format, @Nullable final com.applovin.exoplayer2.c.h evaluation) {
    }
    
    /**
     * Unlike the others, this takes a player and an events bundle instead of an event time. It
     * does nothing all the same.
     */
    public static void onEvents(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.an player, final com.applovin.exoplayer2.a.b.b_2 events) {
    }
    
    /**
     * value and count go unchecked, so negative numbers are accepted because nothing reads them.
     */
    public static void onSurfaceSizeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final long value, final int count) {
    }
    
    @Deprecated
    public static void onVideoSizeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int width, final int height, final int rotationDegrees, final float pixelRatio) {
    }
    
    @Deprecated
    public static void onVideoTrackFormat(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int trackType, final v format) {
    }
    
    public static void onVideoEnabled(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.c.e counters) {
    }
    
    public static void onDeviceVolumeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int volume, final int flags) {
    }
    
    public static void onSessionIdChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int sessionId) {
    }
    
    @Deprecated
    public static void onVideoDecoderReleased(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    @Deprecated
    public static void onVideoFormat(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final v format) {
    }
    
    public static void onTimelineChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.an.a info) {
    }
    
    @Deprecated
    public static void onShuffleModeChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int mode) {
    }
    
    /**
     * The cue text may be any string, including an empty one; it is not stored or shown here.
     */
    public static void onCues(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String text) {
    }
    
    public static void onSeekCompleted(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    @Deprecated
    public static void onAudioSinkDrained(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String decoderName, final long timestampMs) {
    }
    
    public static void onVideoSinkError(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final Exception error) {
    }
    
    public static void onDeviceInfoChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final a_2 info) {
    }
    
    public static void onLoadCompleted(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int type, final long startMs, final long endMs) {
    }
    
    public static void onShuffleModeEnabledChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean enabled) {
    }
    
    public static void onLoadCanceled(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.h.j loadInfo, final com.applovin.exoplayer2.h.m mediaLoadData) {
    }
    
    public static void onPlaybackSuppressionReasonChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.am info) {
    }
    
    public static void onIsLoadingChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean isLoading) {
    }
    
    public static void onPlaybackStateChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final int state) {
    }
    
    public static void onDownstreamFormatChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.h.j loadInfo, final com.applovin.exoplayer2.h.m mediaLoadData) {
    }
    
    public static void onSeekProcessed(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    public static void onDecoderReleased(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final com.applovin.exoplayer2.c.e counters) {
    }
    
    @Deprecated
    public static void onReadyChanged(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final boolean ready, final int state) {
    }
    
    public static void onDrmKeysLoaded(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime) {
    }
    
    /**
     * output is typed as Object, so a render target of any type is accepted. renderTimeMs is not
     * compared with anything.
     */
    public static void onVideoFrameRendered(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final Object output, final long renderTimeMs) {
    }
    
    /**
     * The session id string is ignored, so an expired session triggers no cleanup from this class.
     */
    public static void onSessionExpired(final com.applovin.exoplayer2.a.b listener, final com.applovin.exoplayer2.a.b.a eventTime, final String sessionId) {
    }
}
