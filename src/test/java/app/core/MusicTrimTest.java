/*
 * Drives the music trimming screen opened from PreviewActivity and checks that the trimmed clip
 * ends up as a draft's music. setUp writes a 6 s sine tone with FfmpegMedia, records it in
 * MusicRepository and registers its length with ShadowMediaPlayer so the fake player can open it.
 * The helpers find the trim fragment in the activity's content container, pick the tone's row on
 * the shown page of Select music, step the range with the ±1 s buttons and wait for the new clip
 * to appear in TrimHistoryManager. Each click is followed by idling the main looper, because the
 * screen posts its work there.
 */
package app.core;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.PreviewActivity;
import com.ralviria.foldergallery.model.MusicData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTrimTest {
    private PreviewActivity activity;
    private String title;
    private File tone;

    /** PreviewActivity, and a 6 s tone made by ffmpeg in the app's audio library. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // The nanoTime suffix makes the title unique, so the row search in openAndPickTone matches
        // only this run's tone even when the repository singleton still holds tones from earlier
        // tests.
        title = "tone" + System.nanoTime();
        tone = FfmpegMedia.make(new File(activity.getExternalFilesDir(null), title + ".mp3"), "-f", "lavfi", "-i",
                "sine=frequency=440:duration=6");
        MusicData music = new MusicData();
        music.path = tone.getPath();
        music.title = title;
        music.uri = Uri.fromFile(tone).toString();
        // 6000 ms matches the 6 s tone that ffmpeg generated.
        music.duration = 6000;
        music.dateAdded = System.currentTimeMillis();
        MusicRepository.getInstance(activity).insertMusic(music);
        // ShadowMediaPlayer only opens data sources it has been told about. Here it is told the
        // tone lasts 6000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    private MusicTrimFragment trim() {
        // The trim screen is whatever fragment sits in the content container. The lookup returns
        // null once the fragment has left, and useMusic and the back-press checks depend on that.
        return (MusicTrimFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(int id) {
        trim().requireView().findViewById(id).performClick();
        // The click posts its effects to the main looper, so the looper is run until empty before
        // anything is read back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) trim().requireView().findViewById(id)).getText().toString();
    }

    /** The music button opens "Select music"; the row of the tone on the page shown is clicked. */
    private void openAndPickTone() throws Exception {
        activity.findViewById(R.id.btn_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = trim().requireView().findViewById(R.id.view_pager);
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
        // pages, so this selects the page currently on screen.
        MusicListFragment page = (MusicListFragment) trim().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
        int row = 0;
        // The loop scans the tracks of that page until the titles match. If the tone is not on
        // that page, get runs past the end and throws.
        while (!title.equals(page.getTracks().get(row).title)) {
            row++;
        }
        RecyclerView list = page.requireView().findViewById(R.id.rv_music);
        // RecyclerView binds only rows near the visible area. The list scrolls to the row first,
        // and waitFor then polls until a holder for that position is bound.
        list.scrollToPosition(row);
        // This copy exists because the lambda below needs an effectively final value.
        int position = row;
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uses the selected range; returns the clip once the fragment has handed it on and left. */
    private File useMusic() throws Exception {
        int before = TrimHistoryManager.getInstance().getCount();
        // The newest clip is read at index 0. Its path is kept so that a second trim can be told
        // apart from the first one.
        String previous = before == 0 ? null : TrimHistoryManager.getInstance().get(0).path;
        click(R.id.btn_select_music);
        // The count alone is not enough once a clip already exists, because count > 0 would hold
        // at once. The wait therefore also needs a new path at index 0 and the trim fragment to be
        // gone.
        waitFor(() -> TrimHistoryManager.getInstance().getCount() > 0
                && !TrimHistoryManager.getInstance().get(0).path.equals(previous) && trim() == null);
        return new File(TrimHistoryManager.getInstance().get(0).path);
    }

    /**
     * The draft is found by its music path; the method returns null if no draft uses that path.
     */
    private Draft draftWithMusic(String path) {
        for (Draft draft : MusicRepository.getInstance(activity).getAllDrafts()) {
            if (path.equals(draft.music)) {
                return draft;
            }
        }
        return null;
    }

    /** Music button -> library row -> 2 s to 5 s -> a 3 s clip that is the draft's music. */
    @Test
    public void trimmedMusicBecomesTheVideosMusic() throws Exception {
        openAndPickTone();
        // The 6000 ms duration is shown as 00:06.
        assertEquals("00:06", text(R.id.text_duration));
        // Start goes 0 → 1 → 2 s, and end goes 6 → 5 s, so the range is 5 − 2 = 3 s.
        click(R.id.btn_plus_start);
        click(R.id.btn_plus_start);
        click(R.id.btn_minus_end);
        assertEquals("00:02", text(R.id.start_time));
        assertEquals("00:05", text(R.id.end_time));
        assertEquals("00:03", text(R.id.text_duration));

        File clip = useMusic();
        // The clip's real length is measured from the file, with 0.15 s allowed for encoding.
        assertEquals(3.0, Double.parseDouble(FfmpegMedia.probe(clip, "format=duration")), 0.15);
        Draft draft = draftWithMusic(clip.getPath());
        assertEquals(title, draft.musicTitle);
        // 3 s shows up in the draft as 3000 ms.
        assertEquals(3000, draft.musicDuration);
    }

    /**
     * A second clip replaces the first (file deleted); the track is once in the recent list, whole, with its uri.
     * A trim for another draft leaves this draft's clip on disk.
     */
    @Test
    public void secondTrimReplacesTheClipAndKeepsTheTrackOnceInRecent() throws Exception {
        openAndPickTone();
        File first = useMusic();
        openAndPickTone();
        // The second opening lands on page 0, and openAndPickTone picks the tone from there.
        assertEquals(0, ((ViewPager) trim().requireView().findViewById(R.id.view_pager)).getCurrentItem());
        // End goes 6 → 5 s, so the second clip differs from the first one.
        click(R.id.btn_minus_end);
        Thread.sleep(1100); // clip names are stamped to the second
        File second = useMusic();

        // The first clip belonged to the same draft, so it is deleted when the second clip
        // replaces it.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertNotNull(draftWithMusic(second.getPath()));
        List<MusicTrack> recent = MusicPrefs.loadTracks(activity);
        assertEquals(1, recent.size());
        // The recent entry keeps the whole track's 6000 ms, not the length of either clip.
        assertEquals(6000, recent.get(0).duration);
        assertEquals(Uri.fromFile(tone), recent.get(0).uri);

        // A fresh activity works on a different draft, as the id check at the end confirms.
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        openAndPickTone();
        Thread.sleep(1100);
        File otherDraftsClip = useMusic();
        // The earlier clip is still the first draft's music, so the third trim leaves that file on
        // disk.
        assertTrue(second.exists());
        assertNotEquals(draftWithMusic(second.getPath()).id, draftWithMusic(otherDraftsClip.getPath()).id);
    }

    /** The ±1 s buttons keep 0 <= start <= end <= duration; an empty range is refused. */
    @Test
    public void rangeStaysInsideTheTrack() throws Exception {
        openAndPickTone();
        // Pressing minus at start 0 and plus at end 6 both stay at the bounds.
        click(R.id.btn_minus_start);
        click(R.id.btn_plus_end);
        assertEquals("00:00", text(R.id.start_time));
        assertEquals("00:06", text(R.id.end_time));
        // Seven presses move start 0 → 6 s; the seventh press is held at the track's end.
        for (int i = 0; i < 7; i++) {
            click(R.id.btn_plus_start);
        }
        assertEquals("00:06", text(R.id.start_time));
        // Moving end from 6 to 5 would put it before start 6, so the change is refused with a
        // toast and end stays at 6.
        click(R.id.btn_minus_end);
        assertEquals("00:06", text(R.id.end_time));
        assertEquals(activity.getString(R.string.msg_music_duration_equal_0), ShadowToast.getTextOfLatestToast());

        // Selecting an empty range must make no clip and must leave the trim screen open.
        int clips = TrimHistoryManager.getInstance().getCount();
        click(R.id.btn_select_music);
        assertEquals(clips, TrimHistoryManager.getInstance().getCount());
        assertTrue(trim().isAdded());
    }

    /** A recent mp3 whose path cannot be read is trimmed from its uri. */
    @Test
    public void unreadableMp3IsTrimmedFromItsUri() throws Exception {
        // The path points into a "gone" folder that does not exist, so reading by path fails and
        // only the uri reaches the real tone.
        MusicTrack track = new MusicTrack(0, title, new File(tone.getParent(), "gone/" + tone.getName()).getPath(), 6000);
        track.uri = Uri.fromFile(tone);
        MusicPrefs.saveTracks(activity, Collections.singletonList(track));
        // The player opens this track through its uri, so the media info is registered under the
        // uri's data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, track.uri), new ShadowMediaPlayer.MediaInfo(6000, 0));
        openAndPickTone();
        click(R.id.btn_minus_end);
        // End goes 6 → 5 s, so the clip made from the uri should last about 5 s.
        assertEquals(5.0, Double.parseDouble(FfmpegMedia.probe(useMusic(), "format=duration")), 0.15);
    }

    /**
     * The player throws when called in a wrong state, as on a device: closing with no track, the ±1 s
     * buttons of a track that failed to load and closing after it all go on.
     */
    @Test
    public void noTrackOrAFailedOneClosesCleanly() throws Exception {
        // ASSERT makes every player created from now on throw when it is called in a state that
        // does not allow the call.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        activity.findViewById(R.id.btn_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is pressed with no track ever picked.
        trim().handleBackPress();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(trim());

        // setDataSource on the tone's path now throws, so loading fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tone.getPath()), new IOException("unplayable"));
        openAndPickTone();
        assertEquals(activity.getString(R.string.msg_cannot_play_music), ShadowToast.getTextOfLatestToast());
        // A ±1 s press on the failed track must not reach the player in its bad state.
        click(R.id.btn_plus_start);
        trim().handleBackPress();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(trim());
    }
}
