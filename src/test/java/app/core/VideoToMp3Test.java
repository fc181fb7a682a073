/*
 * Robolectric tests for the video-to-audio screen inside MainActivity, run against a real 2-second
 * clip that setUp encodes with FfmpegMedia. convert() opens VideoToMp3Fragment with the arguments
 * the picker passes, applies popup-menu picks, accepts the name dialog and returns the service
 * intent the fragment started. The first test then runs ConvertService on that intent and checks
 * the saved screen, the probed codec and duration, and playback. The others check a saved screen
 * built from a repository row, and the ffmpeg arguments that the format and bitrate menus produce.
 * Shadow media info is registered for a uri before any screen or service that reads it starts,
 * because the shadow player and retriever know only registered sources.
 */
package app.core;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.ralviria.foldergallery.model.MusicData;
import com.ralviria.foldergallery.model.VideoModel;
import com.ralviria.foldergallery.service.ConvertService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoToMp3Test {
    private MainActivity activity;
    private File video;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A lavfi test pattern and a sine tone, both 2 s long, with -shortest ending the file at
        // the shorter input; mpeg4 video with an aac track gives the screen an audio stream to
        // extract.
        video = FfmpegMedia.make(new File(activity.getExternalFilesDir(null), "clip.mp4"), "-f", "lavfi", "-i",
                "testsrc=duration=2:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest",
                "-c:v", "mpeg4", "-c:a", "aac");
    }

    /** The player and the timeline read what the picker hands on: a 2 s video. */
    private void known(Uri uri) {
        // MediaInfo(2000, 0) reports a 2000 ms duration and no preparation delay, so the player
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The timeline reads the length as the string "2000" from the duration key, not from the
        // player.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    }

    private void idle() {
        // Runs the posted main-looper work, such as fragment callbacks and click handlers, before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Reads whichever fragment fills the container now, so once the saved screen replaces the
        // converter the same helpers act on it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    private void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never drawn here, so the fragment's own listener is called with the item,
        // just as a real pick would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Opens the screen as the picker does and converts under the dialog's default name. */
    private Intent convert(boolean aacSource, int... menuPicks) {
        Uri uri = Uri.fromFile(video);
        known(uri);
        Bundle args = new Bundle();
        args.putParcelable("extra_video_model", new VideoModel("7", "clip", 2000, video.getPath(), "", 0, ""));
        args.putBoolean("KEY_AAC_AUDIO", aacSource);
        args.putString("extra_video_uri", uri.toString());
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, VideoToMp3Fragment.newInstance(args)).commitNow();
        idle();
        // menuPicks holds pairs of an anchor view id and a menu item id; (view_bitrate, item_320)
        // opens the bitrate menu and picks 320. An odd count overruns the array at i + 1.
        for (int i = 0; i < menuPicks.length; i += 2) {
            click(menuPicks[i]);
            choose(menuPicks[i + 1]);
        }
        click(R.id.tv_convert);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pops the intent of the last started service; it is null if nothing was started.
        return shadowOf(activity.getApplication()).getNextStartedService();
    }

    @Test
    public void videoIsConvertedToMp3AndOpensOnTheSavedScreen() throws Exception {
        Intent start = convert(false);
        assertEquals(ConvertService.class.getName(), start.getComponent().getClassName());
        File out = new File(start.getStringExtra("key_destination_path"));
        // The suggested name is AC_, eight digits, an underscore, six digits, then .mp3.
        assertTrue(out.getName().matches("AC_\\d{8}_\\d{6}\\.mp3"));
        Uri audioUri = Uri.parse(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1");
        // Bytes written to row 1 of the primary external audio collection go into out, which is
        // the file probed below.
        shadowOf(activity.getContentResolver()).registerOutputStream(audioUri, new FileOutputStream(out));
        known(audioUri);
        // Flags 0 and start id 1, as the system would pass for a first start.
        Robolectric.buildService(ConvertService.class, start).create().startCommand(0, 1);
        waitFor(() -> shown() instanceof SaveAudioFragment);

        assertEquals(out.getName(), text(R.id.tv_title));
        // The probe prints whitespace-separated values: the codec name first, then the duration in
        // seconds.
        List<String> info = Arrays.asList(FfmpegMedia.probe(out, "stream=codec_name:format=duration").split("\\s+"));
        assertEquals("mp3", info.get(0));
        // A tolerance of 0.3 s allows for encoder padding around the 2 s source.
        assertEquals(2.0, Double.parseDouble(info.get(1)), 0.3);
        assertPlays();
    }

    /** The player is prepared: play runs and the seek bar follows it. */
    private void assertPlays() {
        click(R.id.iv_play);
        // Moving the clock on by 1.5 s lets the periodic seek bar updates run while the file
        // plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((SeekBar) shown().requireView().findViewById(R.id.seekbar)).getProgress() > 0);
    }

    /** The saved screen opened without a uri (newInstance) plays the file from its path. */
    @Test
    public void savedScreenWithoutAUriPlaysTheFile() throws Exception {
        MusicData music = new MusicData();
        // A 2 s sine mp3 beside the clip, with no video stream.
        music.path = FfmpegMedia.make(new File(video.getParent(), "song.mp3"), "-f", "lavfi", "-i", "sine=duration=2").getPath();
        music.duration = 2000;
        // Registered by path, since this screen plays the file from its path rather than from a
        // uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The new row's id is how newInstance finds the file.
        long id = MusicRepository.getInstance(activity).insertMusic(music);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, SaveAudioFragment.newInstance(id, "128kb/s")).commitNow();
        idle();
        assertEquals("song.mp3", text(R.id.tv_title));
        assertPlays();
    }

    @Test
    public void formatAndBitrateChoicesBuildTheCommand() throws Exception {
        // MP3 at 320k, then M4A: the M4A menu's 128k default is what is encoded.
        List<String> m4a = Arrays.asList(convert(false, R.id.view_bitrate, R.id.item_320,
                R.id.view_format, R.id.item_m4a).getStringArrayExtra("key_command_execute"));
        // Switching to M4A sets the bitrate back to its 128kbps default, so the earlier 320 pick
        // is dropped.
        assertEquals("128kbps", text(R.id.tv_show_bitrate));
        assertEquals("128k", m4a.get(m4a.indexOf("-b:a") + 1));
        // The output path is always the command's last argument.
        File m4aOut = new File(m4a.get(m4a.size() - 1));
        assertTrue(m4aOut.getName().endsWith(".m4a"));
        // Re-encoded, the clip keeps its audio alone.
        assertEquals(0, FFmpeg.execute(m4a.toArray(new String[0])));
        // A single "audio" line means the video stream was dropped.
        assertEquals("audio", FfmpegMedia.probe(m4aOut, "stream=codec_type"));

        // An AAC source opens in fast copy: the stream is copied, no bitrate, into .aac.
        List<String> copy = Arrays.asList(convert(true).getStringArrayExtra("key_command_execute"));
        assertEquals("copy", copy.get(copy.indexOf("-acodec") + 1));
        // -1 means no -b:a at all, because a copied stream is not re-encoded.
        assertEquals(-1, copy.indexOf("-b:a"));
        assertTrue(copy.get(copy.size() - 1).endsWith(".aac"));
    }
}
