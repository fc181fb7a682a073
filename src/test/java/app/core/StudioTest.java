/*
 * Each test saves real small files, made with FfmpegMedia or Bitmap.compress, through
 * MusicRepository, using content uris registered in FakeMediaStore. It then opens MainActivity's
 * studio on one ViewPager tab and drives that page's list with the TestUi helpers find and
 * sheetAction. FakeMediaStore is installed under the media authority, so the app's update and
 * delete calls on those uris reach it. Its static map ties each uri to a path and is cleared, like
 * the repository singleton, before every test. The looper is idled after each action, and waitFor
 * covers work the list finishes later.
 */
package app.core;

import static app.core.TestUi.find;
import static app.core.TestUi.sheetAction;
import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.ralviria.foldergallery.exoplayer.EPlayerActivity;
import com.ralviria.foldergallery.model.MusicData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The studio's three tabs on records saved through MusicRepository, each with a real small file:
 * the list shows them, and rename and delete change both the file and the record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StudioTest {

    /** Stands in for the system's MediaStore: an update moves an entry, a delete removes its file. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * The map links a uri string to a file path. It is static so that mediaUri and the
         * provider instance Robolectric creates share the same entries.
         */
        static final Map<String, String> paths = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Queries get no cursor; only update and delete are served.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String path = paths.remove(uri.toString());
            // The entry is removed whether or not deleting the file works. The result is 1 only
            // when an entry existed and its file was deleted.
            return path != null && new File(path).delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The new DATA path is recorded under the uri and the file is not touched, so the
            // renamed file the tests find comes from the app's own file work. The result is always
            // one row.
            paths.put(uri.toString(), values.getAsString(MediaStore.MediaColumns.DATA));
            return 1;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private MusicRepository repository;
    private File folder;

    @Before
    public void setUp() {
        // The singleton is reset so that records from earlier tests are gone. The getInstance call
        // after it then returns the fresh repository.
        MusicRepository.getInstance(context).resetInstance();
        repository = MusicRepository.getInstance(context);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        FakeMediaStore.paths.clear();
        folder = context.getExternalFilesDir(null);
    }

    @Test
    public void videoTabListsRenamesAndDeletes() throws Exception {
        // A 1 s clip of a 160×120 test pattern at 10 fps.
        File file = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10");
        VideoItem video = new VideoItem(file.getPath(), "clip", 1000, file.length(), System.currentTimeMillis());
        video.uri = mediaUri("video", file);
        repository.insertVideo(video);

        MainActivity main = openStudio(0);
        View list = page(main, StudioDetailFragment.class);
        waitFor(() -> find(list, "clip") != null);

        // Renaming keeps the extension, so clip.mp4 becomes trip.mp4. The repository's only video
        // must take both the new path and the new title.
        rename(list, "clip", "trip");
        File renamed = new File(folder, "trip.mp4");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertEquals(renamed.getPath(), repository.getAllVideos().get(0).path);
        assertEquals("trip", repository.getAllVideos().get(0).title);
        waitFor(() -> find(list, "trip") != null);

        delete(list, "trip");
        assertFalse(renamed.exists());
        assertTrue(repository.getAllVideos().isEmpty());
    }

    @Test
    public void photoTabListsRenamesAndDeletes() throws Exception {
        File file = new File(folder, "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×30 JPEG is written so the file can be decoded as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem image = new ImageItem(0, file.getPath(), "snap", file.length(), System.currentTimeMillis());
        image.uri = Uri.parse(mediaUri("images", file));
        repository.insertImage(image);

        MainActivity main = openStudio(1);
        View list = page(main, GalleryDetailFragment.class);
        waitFor(() -> find(list, "snap") != null);

        rename(list, "snap", "beach");
        File renamed = new File(folder, "beach.jpg");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertEquals(renamed.getPath(), repository.getAllImages().get(0).path);
        assertEquals("beach", repository.getAllImages().get(0).title);

        delete(list, "beach");
        assertFalse(renamed.exists());
        assertTrue(repository.getAllImages().isEmpty());
    }

    /** A photo saved without a media uri cannot be previewed on Android 11+: tapping it says so. */
    @Test
    public void photoWithoutUriTellsOfFailureOnTap() throws Exception {
        File file = new File(folder, "bare.jpg");
        // An empty file is used, recorded with size 0 and no uri.
        assertTrue(file.createNewFile());
        repository.insertImage(new ImageItem(0, file.getPath(), "bare", 0, System.currentTimeMillis()));

        MainActivity main = openStudio(1);
        View list = page(main, GalleryDetailFragment.class);
        waitFor(() -> find(list, "bare") != null);
        thumbnail(list, "bare").performClick();
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioTabListsRenamesAndDeletes() throws Exception {
        File file = music("song.m4a");

        MainActivity main = openStudio(2);
        View list = page(main, AudioFilesFragment.class);
        // Audio rows are titled with the file name including its extension. A rename to tune keeps
        // .m4a.
        waitFor(() -> find(list, "song.m4a") != null);

        rename(list, "song.m4a", "tune");
        File renamed = new File(folder, "tune.m4a");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertEquals(renamed.getPath(), repository.getAllMusic().get(0).path);
        waitFor(() -> find(list, "tune.m4a") != null);

        delete(list, "tune.m4a");
        assertFalse(renamed.exists());
        assertTrue(repository.getAllMusic().isEmpty());
    }

    /**
     * A long press selects a row, with no click after it to unselect it; after select-all of a
     * section a tap unselects; back under a search also unflags the rows it hides.
     */
    @Test
    public void audioTabSelectionStaysInStep() throws Exception {
        music("song.m4a");
        music("hum.m4a");
        MainActivity main = openStudio(2);
        View list = page(main, AudioFilesFragment.class);
        waitFor(() -> find(list, "hum.m4a") != null);
        Fragment studio = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Toolbar toolbar = studio.requireView().findViewById(R.id.toolbar);
        longPress(row(list, "song.m4a"));
        // The toolbar title shows how many rows are selected.
        assertEquals("1", toolbar.getTitle());

        ((AudioListAdapter) ((DraftAdapter) ((RecyclerView) list).getAdapter()).getSections().values()
                .iterator().next()).syncSelectedItems();
        // After syncSelectedItems on the first section, a tap on hum.m4a must leave the count at
        // 1.
        row(list, "hum.m4a").performClick();
        idle();
        assertEquals("1", toolbar.getTitle());

        AudioFilesFragment audio = FragmentManager.findFragment(list);
        // The search for hum hides song.m4a, and back then ends the selection. The search is then
        // cleared so song.m4a is listed again.
        audio.onSearchQueryChanged("hum");
        main.onBackPressed();
        audio.onSearchQueryChanged("");
        waitFor(() -> find(list, "song.m4a") != null);
        longPress(row(list, "song.m4a"));
        // A title of 1 after this long press shows that no flag was left on the row hidden by the
        // search.
        assertEquals("1", toolbar.getTitle());
    }

    @Test
    public void studioPlaysAVideoInEPlayerActivity() throws Exception {
        File file = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10");
        VideoItem video = new VideoItem(file.getPath(), "clip", 2000, file.length(), System.currentTimeMillis());
        video.uri = mediaUri("video", file);
        repository.insertVideo(video);
        MainActivity main = openStudio(0);
        View list = page(main, StudioDetailFragment.class);
        waitFor(() -> find(list, "clip") != null);

        // The sheet's Play action starts an intent, and the package manager is asked which
        // activity it resolves to.
        sheetAction(list, "clip", "Play");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(EPlayerActivity.class.getName(),
                context.getPackageManager().resolveActivity(play, 0).activityInfo.name);

        ActivityController<EPlayerActivity> controller = Robolectric.buildActivity(EPlayerActivity.class, play).setup();
        EPlayerActivity player = controller.get();
        TextView duration = player.findViewById(R.id.tv_duration);
        // The label is set once the player knows the length, so waitFor polls until it reads 00:02
        // for the 2 s clip.
        waitFor(() -> "00:02".contentEquals(duration.getText()));
        Player exo = ((StyledPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertTrue(exo.getPlayWhenReady());
        assertFalse(((StyledPlayerView) player.findViewById(R.id.player_view)).getUseController());
        // Destroyed without the back key (e.g. by the system), the player is released.
        controller.pause().stop().destroy();
        // STATE_IDLE after destroy shows the player was released.
        assertEquals(Player.STATE_IDLE, exo.getPlaybackState());
    }

    @Test
    public void longPressSelectsAndATapAfterSelectAllDeselects() throws Exception {
        File file = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10");
        // Both records point at the same file under different titles. mediaUri still gives each
        // one its own uri.
        for (String title : new String[]{"one", "two"}) {
            VideoItem video = new VideoItem(file.getPath(), title, 1000, file.length(), System.currentTimeMillis());
            video.uri = mediaUri("video", file);
            repository.insertVideo(video);
        }
        View list = page(openStudio(0), StudioDetailFragment.class);
        waitFor(() -> find(list, "two") != null);
        // The first section of the adapter holds both rows.
        VideoSection section = (VideoSection) ((DraftAdapter) ((RecyclerView) list).getAdapter()).getSections().values().iterator().next();
        // Held and let go, each stays selected; after selectAll a tap still deselects.
        longPress(thumbnail(list, "one"));
        longPress(thumbnail(list, "two"));
        // Two long presses select both rows, 2. A tap on two deselects it, leaving 1. selectAll
        // brings the count back to 2, and a tap on two gives 1 again.
        assertEquals(2, section.getSelectedCount());
        thumbnail(list, "two").performClick();
        assertEquals(1, section.getSelectedCount());
        section.selectAll();
        thumbnail(list, "two").performClick();
        assertEquals(1, section.getSelectedCount());
    }

    private static View thumbnail(View list, String row) {
        View item = find(list, row);
        while (item.findViewById(R.id.iv_thumbnail) == null) item = (View) item.getParent();
        return item.findViewById(R.id.iv_thumbnail);
    }

    /** A 1 s audio file saved through the repository, titled by its name. */
    private File music(String name) throws Exception {
        File file = ffmpeg(name, "-f", "lavfi", "-i", "sine=duration=1");
        MusicData music = new MusicData();
        music.path = file.getPath();
        music.title = name;
        music.duration = 1000;
        music.uri = mediaUri("audio", file);
        repository.insertMusic(music);
        return file;
    }

    private File ffmpeg(String name, String... input) throws Exception {
        return FfmpegMedia.make(new File(folder, name), input);
    }

    private static String mediaUri(String kind, File file) {
        // The uri number is the map's current size, so numbering starts at 0 after setUp clears
        // the map. Each registered file gets the next number, even when the same file is
        // registered twice.
        String uri = "content://media/external/" + kind + "/media/" + FakeMediaStore.paths.size();
        FakeMediaStore.paths.put(uri, file.getPath());
        return uri;
    }

    private MainActivity openStudio(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // btn_my_studio opens the studio fragment in main_container.
        main.findViewById(R.id.btn_my_studio).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle();
        return main;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        Fragment studio = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment child : studio.getChildFragmentManager().getFragments()) {
            // All three pages name their list rv_videos, so one lookup serves every tab.
            if (type.isInstance(child)) return child.requireView().findViewById(R.id.rv_videos);
        }
        // The error is thrown when no child fragment of the studio has the requested type.
        throw new AssertionError("No page " + type.getSimpleName());
    }

    private void rename(View list, String row, String newName) {
        sheetAction(list, row, "Rename");
        // The rename dialog is the latest dialog shown once the Rename action has run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void delete(View list, String row) throws InterruptedException {
        sheetAction(list, row, "Delete");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes later, so waitFor polls until the row has left the list.
        waitFor(() -> find(list, row) == null);
    }

    /** The row's layout_root, which takes its clicks. */
    private static View row(View list, String title) {
        View view = find(list, title);
        while (view.getId() != R.id.layout_root) view = (View) view.getParent();
        return view;
    }

    /** Touches the view as a finger does, held past the long-press time. */
    private static void longPress(View row) {
        // The down event is at time 0 and the up event at 1000 ms. The 1 s of looper time in
        // between runs past the long-press timeout, so the long press fires before the finger
        // lifts.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
