/*
 * Checks two media pieces. StaticSubtitle applies its cues from time zero on, with a single event
 * time at 0. TrackFragment keeps per-sample tables, a data buffer and encryption flags, which the
 * test sets through initialize, prepareDataBuffer, writeTo and reset.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerPartsTest {

    @Test
    public void staticSubtitleShowsItsCuesFromTimeZeroOn() {
        List<Cue> cues = Collections.singletonList(new Cue.Builder().setText("Hello").build());
        StaticSubtitle subtitle = new StaticSubtitle(cues);

        assertEquals(cues, subtitle.getCues(5_000_000));
        // Before time zero nothing shows. The only event time is 0, so from -1 the next index is
        // 0, and from 0 on it is -1, meaning none.
        assertTrue(subtitle.getCues(-1).isEmpty());
        assertEquals(0, subtitle.getNextEventTimeIndex(-1));
        assertEquals(-1, subtitle.getNextEventTimeIndex(0));
    }

    @Test
    public void trackFragmentTakesEncryptionDataAndReadsSamplesBack() {
        TrackFragment fragment = new TrackFragment();
        fragment.initialize(2, 4);
        assertTrue(fragment.sampleSizes.length >= 2 && fragment.trackRunFlags.length >= 5);

        fragment.prepareDataBuffer(3);
        // writeTo copies only the three prepared bytes of the four offered, and then clears the
        // pending-read flag.
        fragment.writeTo(new ParsableByteArray(new byte[] {7, 8, 9, 10}));
        assertArrayEquals(new byte[] {7, 8, 9}, Arrays.copyOf(fragment.dataBuffer.getData(), 3));
        assertFalse(fragment.isPendingRead);

        fragment.sampleEncrypted[1] = true;
        assertTrue(fragment.isEncrypted(1));
        // reset clears the per-sample encryption flag set just above.
        fragment.reset();
        assertFalse(fragment.isEncrypted(1));
    }

    @Test
    public void trackFragmentHoldsATimeAndFlagForEverySampleOfOneRun() {
        TrackFragment fragment = new TrackFragment();
        // With eight samples in one run, the last one, index 7, reads as time 0 and unencrypted
        // after an empty data buffer is prepared.
        fragment.initialize(8, 1);
        fragment.prepareDataBuffer(0);
        assertEquals(0, fragment.getSampleTimeUs(7));
        assertFalse(fragment.isEncrypted(7));
    }
}
