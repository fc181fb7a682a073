/*
 * Holds the per-sample tables and an auxiliary data buffer for one track fragment, reused from
 * fragment to fragment. initialize sizes the tables for the next fragment. prepareDataBuffer sizes
 * the buffer and marks its data as pending, and readData (from an extractor input) or writeTo
 * (from a ParsableByteArray) then fills it and clears that flag. reset clears counts and flags but
 * keeps the arrays and buffer for reuse.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

final class TrackFragment {

    public boolean needsRefresh;


    public int trackRunCount;


    public int sampleCount;

    public long dataEnd;

    public long baseTime;

    public long dataOffset;
    @Nullable
    public TrackEncryptionBox encryptionInfo;
    public boolean encryptionEnabled;


    public boolean[] sampleEncrypted;

    public long[] sampleTimesUs;

    public long durationUs;

    public boolean[] sampleKeyframes;

    public SampleDefaults trackEncryption;

    public final ParsableByteArray dataBuffer;

    public long[] sampleOffsets;

    public int[] sampleSizes;

    public int[] trackRunFlags;

    public boolean isPendingRead;

    /**
     * Starts with empty arrays, so initialize can compare lengths without null checks.
     */
    public TrackFragment() {
        sampleOffsets = new long[0];
        sampleSizes = new int[0];
        trackRunFlags = new int[0];
        sampleTimesUs = new long[0];
        sampleKeyframes = new boolean[0];
        sampleEncrypted = new boolean[0];
        dataBuffer = new ParsableByteArray();
    }

    /**
     * Copies dataBuffer.limit() bytes from output into the buffer, not the other way round, then
     * rewinds the buffer for reading.
     */
    public void writeTo(ParsableByteArray output) {
        output.readBytes(dataBuffer.getData(), 0, dataBuffer.limit());
        dataBuffer.setPosition(0);
        isPendingRead = false;
    }

    /**
     * Leaves the arrays, trackRunCount and dataBuffer as they are, so the next initialize can
     * reuse them.
     */
    public void reset() {
        sampleCount = 0;
        durationUs = 0;
        needsRefresh = false;
        encryptionEnabled = false;
        isPendingRead = false;
        encryptionInfo = null;
    }

    /**
     * The five per-sample tables grow to exactly sampleCount. The run flags table, sized by
     * trackRunCount, gets 25% headroom.
     */
    public void initialize(int sampleCount, int trackRunCount) {
        this.sampleCount = sampleCount;
        this.trackRunCount = trackRunCount;

        // Only sampleSizes is checked, so the other per-sample tables are reallocated with it and
        // all keep the same length.
        if (sampleSizes.length < sampleCount) {
            sampleOffsets = new long[sampleCount];
            sampleSizes = new int[sampleCount];
            sampleTimesUs = new long[sampleCount];
            sampleKeyframes = new boolean[sampleCount];
            sampleEncrypted = new boolean[sampleCount];
        }
        if (trackRunFlags.length < trackRunCount) {
            // Leave some headroom so the table is not reallocated every time
            int arrayLength = (trackRunCount * 125) / 100;
            // Example: 8 runs give 8 * 125 / 100 = 10 entries, while 3 runs give 375 / 100 = 3, so
            // small counts get no headroom.
            trackRunFlags = new int[arrayLength];
        }
    }

    /**
     * Sizing the buffer also turns encryption on, so isEncrypted starts consulting
     * sampleEncrypted.
     */
    public void prepareDataBuffer(int dataLength) {
        dataBuffer.reset(dataLength);
        encryptionEnabled = true;
        isPendingRead = true;
    }

    public void readData(ExtractorInput input) throws IOException {
        input.readFully(dataBuffer.getData(), 0, dataBuffer.limit());
        dataBuffer.setPosition(0);
        isPendingRead = false;
    }

    /**
     * The check short-circuits, so sampleEncrypted is read only after prepareDataBuffer;
     * sampleIndex must be below the table length.
     */
    public boolean isEncrypted(int sampleIndex) {
        return encryptionEnabled && sampleEncrypted[sampleIndex];
    }


    public long getSampleTimeUs(int index) {
        return sampleTimesUs[index];
    }
}
