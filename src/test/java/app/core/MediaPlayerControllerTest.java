/*
 * Checks MediaPlayerController with a real two-second WAV loaded by its player, and with a
 * SimplePlayer subclass that records calls. The first test shows that a pending position, while
 * set, is reported as the duration. It also shows that the notifier's shouldContinueLoading answer
 * depends on how close playback is to the end. The second shows that repeat mode is passed
 * straight to the player.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pendingPositionOverridesDurationAndLoadingGoesOnOnlyNearTheEnd() throws Exception {
        // Mono at 8 kHz keeps the file small, and the sine lasts two seconds, so the duration
        // should settle near 2000 ms.
        File wav = FfmpegMedia.make(new File(folder.getRoot(), "tone.wav"), "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-ac", "1", "-ar", "8000");

        MediaPlayerController controller = new MediaPlayerController(RuntimeEnvironment.getApplication());
        controller.setPendingPosition(30000);
        controller.setMediaUri(Uri.fromFile(wav));
        // The duration appears only after loading finishes, so the loop idles the main looper and
        // sleeps until it does, for at most 500 rounds.
        for (int i = 0; i < 500 && controller.getDurationMs() <= 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The pending position of 30000 set before the media no longer shows once the real
        // duration is known.
        assertEquals(2000, controller.getDurationMs(), 20);
        ListenerSet.Notifier notifier = controller.listenerSet.notifier;
        assertFalse(notifier.shouldContinueLoading(5000));

        controller.seekTo(1500);
        // At 1500 of about 2000 ms, 600 gets true and 400 gets false.
        assertTrue(notifier.shouldContinueLoading(600));
        assertFalse(notifier.shouldContinueLoading(400));
        controller.setPendingPosition(30000);
        // A pending position set again is reported as the duration and turns the 600 answer back
        // to false.
        assertEquals(30000, controller.getDurationMs());
        assertFalse(notifier.shouldContinueLoading(600));
        controller.release();
    }

    @Test
    public void repeatModeGoesToThePlayer() {
        int[] repeatMode = {-1};
        MediaPlayerController controller = new MediaPlayerController(new SimplePlayer(RuntimeEnvironment.getApplication()) {
            @Override
            public void setRepeatMode(int mode) {
                repeatMode[0] = mode;
            }
        });
        controller.setRepeatMode(com.google.android.exoplayer2.Player.REPEAT_MODE_ALL);
        assertEquals(com.google.android.exoplayer2.Player.REPEAT_MODE_ALL, repeatMode[0]);
        controller.release();
    }
}
