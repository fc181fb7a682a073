/*
 * Tests the merge screen of MainActivity under Robolectric. setUp clears the shared selection and
 * opens the screen from the main button. add makes a real clip, registers its duration with
 * ShadowMediaMetadataRetriever, and feeds the file to the screen as a picker result. Saving with
 * two or more clips and confirming queues a ConvertService start. The tests read that intent for
 * the summed duration and the concat list in drag order, and the first test runs the service by
 * hand. With a single clip the save is refused by a dialog whose Yes leaves the screen.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.ralviria.foldergallery.service.ConvertService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoMergeTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // The selection lives as long as the screen's view; an earlier test's screen is never destroyed.
        SelectedVideoStore.getInstance().clear();
        // Each test gets a new activity, and the merge screen is opened on it right after.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_merge_videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A real clip of the given seconds, picked on the merge screen's add-video button. */
    private File add(String name, int seconds) throws Exception {
        File video = new File(activity.getExternalFilesDir(null), name);
        // The clip has video only: 160x120 at 10 fps for the given number of seconds.
        FfmpegMedia.make(video, "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-c:v", "mpeg4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        shown().requireView().findViewById(R.id.iv_add_video).performClick();
        // The pick is delivered straight to the fragment, standing in for the picker's return.
        shown().onActivityResult(324, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    @Test
    public void twoVideosMergeIntoOneAsLongAsBoth() throws Exception {
        // 2 s plus 3 s gives the 5000 ms destination duration checked below.
        add("a.mp4", 2);
        add("b.mp4", 3);
        shown().requireView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's positive button is what queues the merge.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ConvertService.class.getName(), start.getComponent().getClassName());
        assertEquals(5000, start.getIntExtra("key_destination_duration", 0));
        File out = new File(start.getStringExtra("key_destination_path"));
        // Service writes to the ".../1" video URI are sent into out, so the merged file can be
        // probed.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), new FileOutputStream(out));
        Robolectric.buildService(ConvertService.class, start).create().startCommand(0, 1);
        // No progress dialog is tracked here; the saved row appearing in the repository marks the
        // end.
        TestUi.waitFor(() -> !MusicRepository.getInstance(activity).getAllVideos().isEmpty());
        assertEquals(out.getPath(), MusicRepository.getInstance(activity).getAllVideos().get(0).path);
        // The tolerance allows for container rounding around the 5 s total.
        assertEquals(5.0, Double.parseDouble(FfmpegMedia.probe(out, "format=duration")), 0.3);
    }

    @Test
    public void draggedOrderIsTheMergeOrder() throws Exception {
        File a = add("a.mp4", 1);
        File b = add("b.mp4", 1);
        RecyclerView list = shown().requireView().findViewById(R.id.rv_audio);
        ((ItemTouchCallback) list.getAdapter()).onItemMove(0, 1, null);
        shown().requireView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        // The file at key_original_path lists one "file '<path>'" line per clip, in the ffmpeg
        // concat demuxer format, ordered as on screen after the move.
        assertEquals(Arrays.asList("file '" + b.getPath() + "'", "file '" + a.getPath() + "'"),
                Files.readAllLines(new File(start.getStringExtra("key_original_path")).toPath()));
    }

    @Test
    public void oneVideoIsRefusedAndYesLeaves() throws Exception {
        add("a.mp4", 1);
        shown().requireView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A single clip brings up the refusal message instead of the save confirmation.
        assertEquals(activity.getString(R.string.you_need_to_have),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No service is queued for a single clip.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes closes the merge screen, leaving no fragment in main_container.
        assertNull(shown());
    }
}
