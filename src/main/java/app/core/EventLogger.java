/*
 * Holds static hooks, one per ExoPlayer analytics event, and each takes the AnalyticsListener it
 * concerns plus the event's EventTime and payload. Every method body is empty: none reads its
 * arguments, calls the listener, keeps state or returns a value. Callers may therefore invoke them
 * in any order and any number of times with the same result, no effect. The class is final and has
 * no fields, so no data is shared between calls.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;

public final class EventLogger
{
    /**
     * Receives the exception an audio decoder raised; with an empty body the error is neither
     * logged nor passed to the listener.
     */
    public static void onAudioDecoderError(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Exception error) {
    }
    
    /**
     * audioSessionId is the platform audio session number; it goes unused and nothing is stored.
     */
    public static void onAudioSessionIdChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int audioSessionId) {
    }
    
    /**
     * reason is one of Player's play-when-ready change reason constants; neither it nor
     * playWhenReady is read.
     */
    public static void onPlayWhenReadyChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean playWhenReady, final int reason) {
    }
    
    /**
     * Marked deprecated; a call has no effect whether or not a DRM session was acquired.
     */
    @Deprecated
    public static void onDrmSessionAcquired(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * isPlaying is not kept, so two calls with the same flag behave exactly like one call: both do
     * nothing.
     */
    public static void onIsPlayingChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean isPlaying) {
    }
    
    /**
     * LoadEventInfo and MediaLoadData describe the load that is starting; both are discarded, as
     * they are in onLoadCanceled and onLoadError.
     */
    public static void onLoadStarted(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadInfo, final MediaLoadData mediaLoadData) {
    }
    
    /**
     * Deprecated initialization hook; trackType, decoderName and the duration in milliseconds are
     * all ignored.
     */
    @Deprecated
    public static void onDecoderInitialized(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int trackType, final String decoderName, final long initializationDurationMs) {
    }
    
    public static void onMetadata(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final VideoSize metadata) {
    }
    
    /**
     * Deprecated counterpart of onAudioEnabled that also takes a track type; neither argument is
     * read.
     */
    @Deprecated
    public static void onAudioDisabled(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int trackType, final DecoderCounters counters) {
    }
    
    @Deprecated
    public static void onAudioFormatChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Format format) {
    }
    
    /**
     * evaluation may be null, which needs no check here because the body never dereferences it or
     * format.
     */
    public static void onVideoInputFormatChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Format format, @Nullable final DecoderReuseEvaluation evaluation) {
    }
    
    /**
     * counters are ExoPlayer decoder counters for the disabled video renderer; they are not read
     * or copied.
     */
    public static void onVideoDisabled(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final DecoderCounters counters) {
    }
    
    /**
     * Takes two millisecond values, when initialization finished and how long it took; neither is
     * used.
     */
    public static void onVideoDecoderInitialized(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }
    
    @Deprecated
    public static void onSkipSilenceEnabledChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean enabled) {
    }
    
    /**
     * Fires on the first rendered frame with only the event time as payload, and has no effect.
     */
    public static void onRenderedFirstFrame(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * parameters holds the new playback speed and pitch; they are dropped.
     */
    public static void onPlaybackParametersChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final PlaybackParameters parameters) {
    }
    
    /**
     * Carries the same kind of loading flag as onIsLoadingChanged; both hooks ignore it.
     */
    public static void onLoadingChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean loading) {
    }
    
    /**
     * repeatMode is one of Player's repeat-mode int constants; it is not checked against that
     * range or stored.
     */
    public static void onRepeatModeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int repeatMode) {
    }
    
    @Deprecated
    public static void onDecoderCountersUpdated(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int trackType, final DecoderCounters counters) {
    }
    
    /**
     * Deprecated hook taking a decoder name and a timestamp in milliseconds; neither is used.
     */
    @Deprecated
    public static void onDecoderInputFormatChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String decoderName, final long timestampMs) {
    }
    
    /**
     * mediaItem may be null; the body never touches it, so null is accepted without a check.
     */
    public static void onMediaItemTransition(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, @Nullable final MediaItem mediaItem, final int reason) {
    }
    
    /**
     * wasCanceled tells whether the failed load was canceled; the IOException is swallowed here,
     * not rethrown or reported.
     */
    public static void onLoadError(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadInfo, final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {
    }
    
    public static void onPlayerStateChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final MediaMetadata state) {
    }
    
    @Deprecated
    public static void onDrmSessionReleased(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * volume is not validated, clamped or stored.
     */
    public static void onVolumeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final float volume) {
    }
    
    /**
     * droppedFrames counts frames dropped over elapsedMs milliseconds, for example 12 frames over
     * 1000 ms; neither number is used.
     */
    public static void onDroppedVideoFrames(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int droppedFrames, final long elapsedMs) {
    }
    
    /**
     * One of three seek hooks with onSeekCompleted and onSeekProcessed; each takes only the event
     * time and does nothing.
     */
    public static void onSeekStarted(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    public static void onUpstreamDiscarded(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final MediaLoadData mediaLoadData) {
    }
    
    /**
     * Both the track groups and the selections made from them are ignored.
     */
    public static void onTracksChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
    }
    
    /**
     * Reports total load time, bytes loaded and a bitrate estimate; none of the three figures is
     * read or combined.
     */
    public static void onBandwidthEstimate(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int totalLoadTimeMs, final long totalBytesLoaded, final long bitrateEstimate) {
    }
    
    /**
     * incrementMs is the seek-back step in milliseconds; it is not kept.
     */
    public static void onSeekBackIncrementChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final long incrementMs) {
    }
    
    public static void onPlaybackSuppressionChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int reason) {
    }
    
    /**
     * An audio sink failure is accepted and dropped like the decoder errors.
     */
    public static void onAudioSinkError(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Exception error) {
    }
    
    public static void onAudioEnabled(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final DecoderCounters counters) {
    }
    
    /**
     * oldPosition and newPosition bracket the jump and reason names its cause; none is compared or
     * kept.
     */
    public static void onPositionDiscontinuity(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
    }
    
    /**
     * Same shape as onVideoDecoderInitialized, for the audio decoder; all three values go unused.
     */
    public static void onAudioDecoderInitialized(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }
    
    /**
     * The video codec exception is neither rethrown nor forwarded.
     */
    public static void onVideoCodecError(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Exception error) {
    }
    
    public static void onAudioInputFormatChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Format format, @Nullable final DecoderReuseEvaluation evaluation) {
    }
    
    /**
     * The one hook without an EventTime: it takes the Player and the batched Events instead, and
     * ignores both.
     */
    public static void onEvents(final AnalyticsListener listener, final Player player, final AnalyticsListener.Events events) {
    }
    
    public static void onSurfaceSizeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final long value, final int count) {
    }
    
    /**
     * Deprecated size hook taking width, height, rotation in degrees and pixel aspect ratio; all
     * four are dropped.
     */
    @Deprecated
    public static void onVideoSizeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int width, final int height, final int rotationDegrees, final float pixelRatio) {
    }
    
    @Deprecated
    public static void onVideoTrackFormat(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int trackType, final Format format) {
    }
    
    /**
     * Mirrors onAudioEnabled for the video renderer; counters are not read.
     */
    public static void onVideoEnabled(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final DecoderCounters counters) {
    }
    
    /**
     * volume and flags arrive as ints, unlike the float in onVolumeChanged; both are ignored.
     */
    public static void onDeviceVolumeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int volume, final int flags) {
    }
    
    public static void onSessionIdChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int sessionId) {
    }
    
    /**
     * Deprecated release hook with only the event time; no effect.
     */
    @Deprecated
    public static void onVideoDecoderReleased(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    @Deprecated
    public static void onVideoFormat(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Format format) {
    }
    
    public static void onTimelineChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Player.Commands info) {
    }
    
    /**
     * Deprecated mode hook; compare onShuffleModeEnabledChanged, which takes a boolean and is
     * equally empty.
     */
    @Deprecated
    public static void onShuffleModeChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int mode) {
    }
    
    public static void onCues(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String text) {
    }
    
    public static void onSeekCompleted(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * Deprecated hook with a decoder name and timestamp in milliseconds; both are ignored.
     */
    @Deprecated
    public static void onAudioSinkDrained(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String decoderName, final long timestampMs) {
    }
    
    /**
     * Handles the video sink exception the same way as onAudioSinkError: it is dropped.
     */
    public static void onVideoSinkError(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Exception error) {
    }
    
    public static void onDeviceInfoChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Metadata info) {
    }
    
    /**
     * startMs and endMs are millisecond values passed with an int type; all three are unused, so
     * no span is computed from them.
     */
    public static void onLoadCompleted(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int type, final long startMs, final long endMs) {
    }
    
    public static void onShuffleModeEnabledChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean enabled) {
    }
    
    /**
     * The canceled load's info and data are discarded, as in onLoadStarted.
     */
    public static void onLoadCanceled(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void onPlaybackSuppressionReasonChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final PlaybackException info) {
    }
    
    /**
     * The loading flag is not kept, so nothing here can report whether a load is in progress.
     */
    public static void onIsLoadingChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean isLoading) {
    }
    
    /**
     * state is a playback-state int; the method does not branch on it.
     */
    public static void onPlaybackStateChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final int state) {
    }
    
    public static void onDownstreamFormatChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void onSeekProcessed(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * Unlike the deprecated onDecoderCountersUpdated, this takes no track type; counters are still
     * unread.
     */
    public static void onDecoderReleased(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final DecoderCounters counters) {
    }
    
    /**
     * Deprecated hook taking a ready flag and a state int; neither is read.
     */
    @Deprecated
    public static void onReadyChanged(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final boolean ready, final int state) {
    }
    
    /**
     * Takes only the event time, so there is no key data to handle.
     */
    public static void onDrmKeysLoaded(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime) {
    }
    
    /**
     * output is typed Object, so any render target can be passed without a cast; renderTimeMs is
     * unused.
     */
    public static void onVideoFrameRendered(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final Object output, final long renderTimeMs) {
    }
    
    /**
     * sessionId arrives as a String here, unlike the int in onSessionIdChanged; it is ignored.
     */
    public static void onSessionExpired(final AnalyticsListener listener, final AnalyticsListener.EventTime eventTime, final String sessionId) {
    }
}
