/*
 * Tests the video cutter in MainActivity under Robolectric. setUp makes a real 4 s clip. The
 * helpers register the clip with ShadowMediaPlayer, open TrimVideoFragment directly with the
 * bundle the picker would pass, and replace the MediaStore provider with a one-row fake. Saving
 * only queues a ConvertService start. Each test pops that intent from the shadow application and
 * runs the service by hand through a ServiceController, then checks the dialog, notification,
 * files and repository rows. The tests cover path lookup, the full pick-trim-save flow,
 * cancelling, clamping of the range steps, fractional lengths, name rules and new export folders.
 */
package app.core;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterTest {
    /**
     * Built per test with setup(), which drives the activity to resumed.
     */
    private MainActivity activity;
    /**
     * The cancel test replaces this clip with a longer one before opening the trim screen.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clip is 4 s of 160x120 test pattern at 10 fps with a sine tone, and -shortest ends
        // the output with the shorter input. "-g 5" puts a keyframe every 5 frames, which is every
        // 0.5 s at this rate.
        video = FfmpegMedia.make(new File(activity.getExternalFilesDir(null), "clip.mp4"), "-f", "lavfi", "-i",
                "testsrc=duration=4:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=4", "-shortest",
                "-c:v", "mpeg4", "-g", "5", "-c:a", "aac");
    }

    /** The player plays what the picker hands on: a file or a MediaStore URI. */
    private void playable(Uri uri) {
        // MediaInfo takes a 4000 ms duration and a 0 ms prepare delay; the shadow player only
        // knows sources registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private Fragment shown() {
        // Whatever fragment currently fills main_container is the screen the click and text
        // helpers act on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
        // Idling runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    /** As the picker opens it; a silent video is re-encoded, not stream-copied. */
    private TrimVideoFragment openTrim(long duration, boolean silent) throws Exception {
        Bundle args = new Bundle();
        args.putString("key_video_path", video.getPath());
        args.putString("key_video_title", "clip");
        args.putLong("key_video_duration", duration);
        // The key is read from the helper's silent flag, so each test picks between re-encoding
        // and stream copy.
        args.putBoolean("extra_silent", silent);
        Uri uri = Uri.fromFile(video);
        args.putString("extra_video_uri", uri.toString());
        playable(uri);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, TrimVideoFragment.newInstance(args)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (TrimVideoFragment) shown();
    }

    /** The device's MediaStore: the one video, and new rows for saved ones. */
    private void mediaStore() {
        // Every resolver call to the MediaStore authority in this test goes to this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Projection, selection and sort order are ignored, so every query, whatever it asks,
            // gets the same single row with id 7 for the clip.
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns._ID,
                        MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.RESOLUTION,
                        MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATE_MODIFIED,
                        MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED});
                cursor.addRow(new Object[]{7, "clip", 4000, video.getPath(), "160x120", video.length(), 1700000000L, "video/mp4", 1700000000L});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "video/mp4"; }
            // Every insert yields the table URI plus "/1", which is the URI the tests register an
            // output stream for.
            @Override public Uri insert(Uri uri, ContentValues values) { return Uri.parse(uri + "/1"); }
            // Deletes and updates report zero rows and change nothing.
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void pickedFileIsFoundWithItsResolutionAndRow() {
        mediaStore();
        assertEquals("160x120", MediaUtils.findVideoByPath(activity, video.getPath()).getResolution());
        // The id 7 from the fake row is appended to the external Files URI.
        assertEquals(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 7),
                MediaUtils.getFilesContentUri(activity, video.getPath()));
    }

    @Test
    public void cutterPicksTrimsAndSavesIntoTheStudio() throws Exception {
        mediaStore();
        playable(Uri.fromFile(video));

        // The picker loads its list in the background, so the test waits below until row 0 is
        // bound.
        activity.findViewById(R.id.btn_video_cutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown().requireView().findViewById(R.id.recycle_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("clip", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the row switches screens only after background work, hence a wait rather than
        // one idle.
        waitFor(() -> shown() instanceof TrimVideoFragment);
        shadowOf(Looper.getMainLooper()).idle();

        // From 1 s (step 1 s) to 3 s, saved as "cut".
        click(R.id.edt_input_time);
        // With a 1 s step the start goes from 0 to 1 s and the end from 4 to 3 s, so the length is
        // 3 − 1 = 2 s, shown as "00:02.0".
        click(R.id.iv_add_start_time);
        click(R.id.iv_minus_end_time);
        assertEquals("00:02.0", text(R.id.tv_trim_length));
        ((EditText) shown().requireView().findViewById(R.id.edt_input_name)).setText("cut");
        // Saving does not encode in process; it only queues a ConvertService start, read next.
        click(R.id.iv_save);

        // getNextStartedService pops the queue, so a later call sees only newer starts.
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ConvertService.class.getName(), start.getComponent().getClassName());
        // MediaStore keeps the new video's bytes at its DCIM/MusicVideoMaker path.
        File out = new File(start.getStringExtra("key_destination_path"));
        // The output is the given name plus ".mp4", placed in the MusicVideoMaker folder.
        assertEquals(new File(MediaUtils.getMusicVideoMakerFolder(), "cut.mp4"), out);
        // The URI is the fake insert's ".../1" on the primary external volume, so bytes the
        // service writes there land in out and can be probed.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), new FileOutputStream(out));
        // Robolectric does not run started services itself, so the service is created and handed
        // the intent with flags 0 and startId 1.
        Robolectric.buildService(ConvertService.class, start).create().startCommand(0, 1);
        // One saving dialog follows the service's percent and closes at the end.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        // A progress above 0 shows that the service's updates reached the dialog before it closed.
        assertTrue(saving.getProgress() > 0);

        // Expected as the first repository entry, with the chosen title and destination path.
        VideoItem saved = MusicRepository.getInstance(activity).getAllVideos().get(0);
        assertEquals("cut", saved.title);
        assertEquals(out.getPath(), saved.path);
        // The 0.3 s tolerance allows for the container's rounding around the 2 s cut.
        assertEquals(2.0, Double.parseDouble(FfmpegMedia.probe(out, "format=duration")), 0.3);
    }

    @Test
    public void cancelWhileSavingLeavesNoFileNoRowAndNoService() throws Exception {
        // 20 s of 1280x720 at 25 fps with no audio takes long enough to encode that progress can
        // be seen partway through.
        video = FfmpegMedia.make(new File(activity.getExternalFilesDir(null), "long.mp4"), "-f", "lavfi", "-i",
                "testsrc=duration=20:size=1280x720:rate=25", "-c:v", "mpeg4");
        // The silent flag forces a re-encode, which keeps the job running long enough to cancel.
        openTrim(20000, true);
        click(R.id.iv_save);
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<ConvertService> service = Robolectric.buildService(ConvertService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Waits until both the dialog and the first notification's EXTRA_TEXT ("android.text")
        // show a percentage, so the cancel hits a running job.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() > 0
                && shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.text").toString().contains("%)"));
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Below 100 confirms the encode was still going when Cancel is pressed.
        assertTrue(saving.getProgress() < 100);

        // Cancel does not stop the service directly; it queues a new start carrying
        // ACTION_STOP_CONVERT.
        saving.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ConvertService.ACTION_STOP_CONVERT, stop.getAction());
        // The stop intent goes to the same service instance as startId 2, as the system would
        // deliver it.
        service.withIntent(stop).startCommand(0, 2);
        // The real sleep gives the encoding thread time to end and remove its files before the
        // looper runs the follow-up.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saving.isShowing());
        // Cancelling must remove the temp file named in the start intent as well as the output.
        assertFalse(new File(start.getStringExtra("key_video_temp_path")).exists());
        for (VideoItem item : MusicRepository.getInstance(activity).getAllVideos()) {
            assertFalse(item.path.equals(start.getStringExtra("key_destination_path")));
        }
        // The service ends itself through stopSelf; the test never calls stop on the controller.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void rangeStepsStayWithinTheVideoAndTheSelection() throws Exception {
        openTrim(4000, false);
        // Stepping down from 0 clamps at 0 instead of going negative.
        click(R.id.iv_minus_start_time);
        assertEquals("00:00.0", text(R.id.tv_start_range));
        // Precision 60 s: the start stops at the end, the end at the video's length.
        for (int i = 0; i < 6; i++) click(R.id.edt_input_time);
        // Six clicks cycle the step up to 60 s, which is larger than the 4 s clip.
        assertEquals("60s", text(R.id.edt_input_time));
        click(R.id.iv_add_end_time);
        // The end starts at the clip's length, so a 60 s step up stays at 00:04.0.
        assertEquals("00:04.0", text(R.id.tv_end_range));
        click(R.id.iv_add_start_time);
        // The start is capped by the end, so a 60 s step stops at 4 s and leaves a length of 0.
        assertEquals("00:04.0", text(R.id.tv_start_range));
        assertEquals("00:00.0", text(R.id.tv_trim_length));
        click(R.id.iv_save);
        assertEquals(activity.getString(R.string.msg_music_duration_equal_0), ShadowToast.getTextOfLatestToast());
        // A zero-length range is refused with a toast and never queues the service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void aFractionalRangeKeepsItsTenthsAndTheEndRestoresResize() throws Exception {
        openTrim(4000, false);
        // Five steps of the 0.1 s default move the start to 0.5 s, leaving 4.0 − 0.5 = 3.5 s.
        for (int i = 0; i < 5; i++) click(R.id.iv_add_start_time);
        assertEquals("00:03.5", text(R.id.tv_trim_length));
        click(R.id.iv_save);
        List<String> command = Arrays.asList(shadowOf(activity.getApplication()).getNextStartedService()
                .getStringArrayExtra(ConvertService.KEY_COMMAND_EXECUTE));
        // The value after "-t" is the duration in seconds, and the tenth survives as "3.5".
        assertEquals("3.5", command.get(command.indexOf("-t") + 1));
        // setPackage makes the broadcast explicit, so it reaches the app's own receiver.
        activity.sendBroadcast(new Intent(ConvertService.ACTION_CONVERT_STOPPED).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Masking with SOFT_INPUT_MASK_ADJUST ignores the state bits and compares only the adjust
        // mode.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }

    @Test
    public void nameMustBeGivenPlainAndNew() throws Exception {
        openTrim(4000, false);
        EditText name = shown().requireView().findViewById(R.id.edt_input_name);
        // The default name is "VC_", eight digits, "_" and six digits.
        assertTrue(name.getText().toString().matches("VC_\\d{8}_\\d{6}"));
        // A name of spaces only counts as empty.
        name.setText("  ");
        click(R.id.iv_save);
        assertEquals(activity.getString(R.string.name_file_can_not_empty), ShadowToast.getTextOfLatestToast());
        // The colon is one of the characters refused in a file name.
        name.setText("a:b");
        click(R.id.iv_save);
        assertEquals(activity.getString(R.string.name_file_can_not_contain_character), ShadowToast.getTextOfLatestToast());
        // A file already in the output folder with the same name plus ".mp4" counts as taken.
        File existing = new File(MediaUtils.getMusicVideoMakerFolder(), "taken.mp4");
        existing.getParentFile().mkdirs();
        assertTrue(existing.createNewFile());
        name.setText("taken");
        click(R.id.iv_save);
        assertEquals(activity.getString(R.string.name_file_exist), ShadowToast.getTextOfLatestToast());
        // None of the three refused saves queued the service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void newFolderIsMadeChosenAndShownOnTheTrimScreen() throws Exception {
        openTrim(4000, false);
        // The export-folder button replaces the trim screen with the folder picker.
        click(R.id.iv_folder_export);
        assertTrue(shown() instanceof FolderSelectFragment);
        ViewGroup tree = shown().requireView().findViewById(R.id.container);
        // The folder tree fills its container asynchronously.
        waitFor(() -> tree.getChildCount() > 0);

        ((Toolbar) shown().requireView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.item_add, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no name the positive button shows a toast, and the dialog stays open, as the next
        // assert checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.input_name_folder), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Clips");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected path keeps a trailing slash, the form in which it is stored and shown.
        String chosen = android.os.Environment.getExternalStorageDirectory() + "/Clips/";
        assertTrue(new File(chosen).isDirectory());
        // The choice is saved under this preference key, so the trim screen shown next can display
        // it.
        assertEquals(chosen, PrefsHelper.getString(activity, "key_save_last_render_folder"));
        assertTrue(shown() instanceof TrimVideoFragment);
        assertEquals(chosen, text(R.id.tv_show_export_path));
    }
}
