/*
 * Holds one player's optional listeners next to a fixed Notifier. Each listener slot starts as
 * null and is filled or cleared by its own setter.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;

/**
 * The listeners of one player, and the Notifier that its controller hears player events through.
 */
public class ListenerSet {
    /**
     * Set once in the constructor and never replaced, unlike the listener slots.
     */
    final Notifier notifier;
    @Nullable AnalyticsListener analyticsListener;
    @Nullable AudioListener audioListener;
    @Nullable CueListener cueListener;
    @Nullable MetadataListener metadataListener;
    @Nullable MetadataOutput metadataOutput;
    @Nullable TextListener textListener;
    @Nullable VideoListener videoListener;

    public ListenerSet(Notifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Passing null clears the slot; each setter replaces any earlier listener rather than adding
     * to it.
     */
    public void setAnalyticsListener(@Nullable AnalyticsListener listener) {
        analyticsListener = listener;
    }

    public void setAudioListener(@Nullable AudioListener listener) {
        audioListener = listener;
    }

    public void setCueListener(@Nullable CueListener listener) {
        cueListener = listener;
    }

    public void setMetadataListener(@Nullable MetadataListener listener) {
        metadataListener = listener;
    }

    public void setMetadataOutput(@Nullable MetadataOutput output) {
        metadataOutput = output;
    }

    public void setTextListener(@Nullable TextListener listener) {
        textListener = listener;
    }

    public void setVideoListener(@Nullable VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Callbacks that the player's owner must implement; onPlayerError also passes the engine the
     * error came from.
     */
    public abstract static class Notifier {
        public abstract boolean shouldContinueLoading(long margin);

        public abstract void onPlayerError(PlayerEngine engine, Exception ex);

        public abstract void onPositionDiscontinuity();

        public abstract void onTracksChanged();
    }
}
