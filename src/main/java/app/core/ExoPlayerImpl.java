/*
 * Adapts one ExoPlayer to the app's Player and PlayerEngine interfaces. The constructor builds the
 * player on its own DefaultTrackSelector and registers one ExoPlayer listener. That listener
 * forwards errors, position jumps and track changes to listenerSet.notifier, and metadata to
 * listenerSet.metadataOutput when one is set. Track queries map each RendererType to an ExoPlayer
 * track type and filter the current tracks, so a group index counts only groups of that type.
 * Media comes from a ready MediaSource or from a uri, and the uri path uses the stored DRM
 * callback if there is one.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A Player on ExoPlayer; it hands errors, position jumps, track changes and metadata to the
 * ListenerSet.
 */
public class ExoPlayerImpl implements Player, PlayerEngine {
    private final Context context;
    private final DefaultTrackSelector trackSelector;
    private final ExoPlayer player;
    /**
     * Set by setListenerMux. The callbacks above use it without a null check, so it has to be set
     * before the player raises any event.
     */
    private ListenerSet listenerSet;
    @Nullable
    private MediaDrmCallback drmCallback;

    public ExoPlayerImpl(Context context) {
        this.context = context;
        trackSelector = new DefaultTrackSelector(context);
        player = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        player.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // Passes this wrapper, not the ExoPlayer, as the failing player.
                listenerSet.notifier.onPlayerError(ExoPlayerImpl.this, error);
            }

            @Override
            public void onPositionDiscontinuity(@NonNull com.google.android.exoplayer2.Player.PositionInfo oldPosition,
                                                @NonNull com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
                // The old and new positions and the reason are dropped; listeners only learn that
                // a jump happened.
                listenerSet.notifier.onPositionDiscontinuity();
            }

            @Override
            public void onTracksChanged(@NonNull Tracks tracks) {
                listenerSet.notifier.onTracksChanged();
            }

            @Override
            public void onMetadata(@NonNull Metadata metadata) {
                // metadataOutput is optional, and metadata is dropped when it is absent.
                if (listenerSet.metadataOutput != null) {
                    listenerSet.metadataOutput.onMetadata(metadata);
                }
            }
        });
    }

    /**
     * CLOSED_CAPTION maps to text tracks; any type not named here falls to metadata.
     */
    private static int trackType(RendererInfo.RendererType rendererType) {
        switch (rendererType) {
            case AUDIO:
                return C.TRACK_TYPE_AUDIO;
            case VIDEO:
                return C.TRACK_TYPE_VIDEO;
            case CLOSED_CAPTION:
                return C.TRACK_TYPE_TEXT;
            default:
                return C.TRACK_TYPE_METADATA;
        }
    }

    /**
     * Rebuilt from getCurrentTracks on every call, so indexes match the tracks at call time. If
     * the current groups are video, audio, audio, then AUDIO gives two groups and index 1 is the
     * second audio group.
     */
    private List<TrackGroup> trackGroups(RendererInfo.RendererType rendererType) {
        List<TrackGroup> groups = new ArrayList<>();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == trackType(rendererType)) {
                groups.add(group.getMediaTrackGroup());
            }
        }
        return groups;
    }

    @Override
    public void setListenerMux(ListenerSet listenerSet) {
        this.listenerSet = listenerSet;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // ExoPlayer reports C.TIME_UNSET until the duration is known; that becomes 0.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public float getPlaybackSpeed() {
        return player.getPlaybackParameters().speed;
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public int getBufferedPercent() {
        return player.getBufferedPercentage();
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Nullable
    @Override
    public Map<RendererInfo.RendererType, TrackGroupArray> getAvailableTracks() {
        // EnumMap keeps enum order. Types with no groups are left out, so nothing is loaded yields
        // an empty map and never null.
        Map<RendererInfo.RendererType, TrackGroupArray> tracks = new EnumMap<>(RendererInfo.RendererType.class);
        for (RendererInfo.RendererType type : RendererInfo.RendererType.values()) {
            List<TrackGroup> groups = trackGroups(type);
            if (!groups.isEmpty()) {
                tracks.put(type, new TrackGroupArray(groups.toArray(new TrackGroup[0])));
            }
        }
        return tracks;
    }

    @Override
    public int getTrackSelectionCount(RendererInfo.RendererType rendererType, int groupIndex) {
        List<TrackGroup> groups = trackGroups(rendererType);
        // A group index past the end gives 0 instead of throwing.
        return groupIndex < groups.size() ? groups.get(groupIndex).length : 0;
    }

    @Nullable
    @Override
    public WindowInfo getWindowInfo() {
        // An empty timeline means no media, hence null. Missing neighbours come back from
        // ExoPlayer as C.INDEX_UNSET.
        if (player.getCurrentTimeline().isEmpty()) {
            return null;
        }
        return new WindowInfo(player.getPreviousMediaItemIndex(), player.getCurrentMediaItemIndex(),
                player.getNextMediaItemIndex());
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isTunneling() {
        // Reads the selector's tunneling flag; nothing in this class sets it.
        return trackSelector.getParameters().tunnelingEnabled;
    }

    @Override
    public void pause() {
        // Clearing playWhenReady keeps the media prepared, so start continues from the same spot.
        player.setPlayWhenReady(false);
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        // After stop the items are cleared as well, so new media must be set before anything
        // plays.
        player.stop();
        player.clearMediaItems();
    }

    @Override
    public void resume() {
        // Same as start, since playWhenReady alone resumes.
        start();
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void stopPlayback() {
        // Unlike reset, this keeps the media items, so recover's prepare can load them again.
        player.stop();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    /**
     * A given MediaSource is played as is; otherwise one is built for the uri.
     */
    @Override
    public void setMediaSource(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        // With no source given, the uri path below builds one; when a source is given, the uri is
        // ignored.
        if (mediaSource == null) {
            setMediaUri(uri);
            return;
        }
        player.setMediaSource(mediaSource);
        // Prepares only; playback waits until start sets playWhenReady.
        player.prepare();
    }

    @Override
    public void setMediaUri(@Nullable Uri uri) {
        if (uri == null) {
            // A null uri clears the items without stopping the player.
            player.clearMediaItems();
            return;
        }
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(context);
        if (drmCallback != null) {
            // Copied into a local so the lambda keeps the callback of this call even if the field
            // changes later.
            MediaDrmCallback callback = drmCallback;
            // Each media item gets a new DefaultDrmSessionManager built on that callback.
            factory.setDrmSessionManagerProvider(item -> new DefaultDrmSessionManager.Builder().build(callback));
        }
        player.setMediaSource(factory.createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
        // Always reports success, whatever the speed.
        return true;
    }

    @Override
    public void setStreamType(int streamType) {
        // Turns a legacy stream type into usage and content type; false means the player does not
        // handle audio focus.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(Util.getAudioUsageForStreamType(streamType))
                .setContentType(Util.getAudioContentTypeForStreamType(streamType))
                .build(), false);
    }

    /**
     * ExoPlayer has one volume; it gets the mean of the two.
     */
    @Override
    public void setStereoVolume(float left, float right) {
        // For example, left 1.0 and right 0.0 give 0.5.
        player.setVolume((left + right) / 2F);
    }

    @Override
    public void setTrackSelection(RendererInfo.RendererType rendererType, int groupIndex, int trackIndex) {
        List<TrackGroup> groups = trackGroups(rendererType);
        // A group index past the end is ignored. The override replaces any earlier override for
        // the same track type.
        if (groupIndex < groups.size()) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setOverrideForType(new TrackSelectionOverride(groups.get(groupIndex), trackIndex))
                    .build());
        }
    }

    @Override
    public void selectTrack(RendererInfo.RendererType rendererType, int groupIndex) {
        // Picks the first track of the group.
        setTrackSelection(rendererType, groupIndex, 0);
    }

    /**
     * The mode is a wake mode (C.WAKE_MODE_*).
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        // The context argument is not used; the player already has one.
        player.setWakeMode(mode);
    }

    @Override
    public void setDrmCallback(@Nullable MediaDrmCallback drmCallback) {
        this.drmCallback = drmCallback;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void recover() {
        // prepare() again reloads the current media after an error or a stop.
        player.prepare();
    }
}
