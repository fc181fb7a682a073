/*
 * Robolectric tests for the music-video flow: the photo picker reached from MainActivity,
 * PreviewActivity with its photo strip, themes and drafts, export through ConvertService, and the
 * drafts list. Photos stands in for the media provider. Queries return the static MatrixCursor
 * that deviceAlbum fills, deletes are recorded, and video inserts are backed by real files, so an
 * exported mp4 can be probed with FfmpegMedia. Because tests do not know draft ids, draftOf finds
 * a draft by the JSON of its ordered path list. ImageSelectionHolder and the MusicRepository
 * singleton carry state between screens, so openPreview clears the holder and the export test
 * resets the repository first.
 */
package com.ralviria.foldergallery.activity;

import static app.core.TestUi.find;
import static app.core.TestUi.sheetAction;
import static app.core.TestUi.waitFor;
import static app.core.TestUi.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoMVActivity;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoTest;
import com.ralviria.foldergallery.exoplayer.EPlayerActivity;
import com.ralviria.foldergallery.service.ConvertService;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.Draft;
import app.core.FfmpegMedia;
import app.core.ImageItem;
import app.core.ImageSelectionHolder;
import app.core.MediaUtils;
import app.core.MusicRepository;
import app.core.MusicVideoKeys;
import app.core.PhotoTabAdapter;
import app.core.ThemeType;
import app.core.VideoItem;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoTest {

    /**
     * Writes a solid-colour JPEG at quality 90 of the given pixel size into the app's external
     * files folder and returns its path.
     */
    private String photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The device's photo table as the album query reads it; it keeps the uris deleted from it. */
    public static class Photos extends EditPhotoTest.Media {
        /**
         * Static because Robolectric, not the test, creates the provider; deviceAlbum sets it
         * before registering the class.
         */
        static MatrixCursor rows;
        static final List<Uri> deleted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored, so every query sees all rows in the
            // order they were added.
            return rows;
        }

        /** A new video's bytes go to its file under its relative path, as the device's MediaStore keeps them. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = super.insert(uri, values);
            // Only inserts into a video collection get a backing file; other inserts keep the
            // parent's behaviour.
            if (uri.getPath().contains("video")) {
                // The file sits under the public directory named by RELATIVE_PATH, with
                // DISPLAY_NAME as its name.
                File file = new File(Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                        values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
                // The supplier opens a new stream each time the row is opened for writing; the
                // checked exception is wrapped because a supplier cannot throw it.
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                    try {
                        return new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed from rows; the uri is kept so tests can assert exactly what was
            // deleted, and one row is always reported.
            deleted.add(uri);
            return 1;
        }
    }

    /** Three photos of other sizes in the device's albums: two in Trip, the last in Pets. */
    private void deviceAlbum(List<String> paths) throws Exception {
        // Width and height pairs: photo 0 is 320x200, photo 1 is 150x300 and photo 2 is 400x400.
        int[] sizes = {320, 200, 150, 300, 400, 400};
        Photos.rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.DATE_MODIFIED});
        for (int i = 0; i < 3; i++) {
            // Colours rgb(0,200,100), rgb(80,200,100) and rgb(160,200,100) keep each photo
            // distinct.
            paths.add(photo("p" + i + ".jpg", sizes[2 * i], sizes[2 * i + 1], Color.rgb(80 * i, 200, 100)));
            // Columns are id i + 1, path, bucket name, bucket id (7 for Trip, 8 for Pets) and date
            // modified 1000, 999 and 998, so photo 0 is the newest.
            Photos.rows.addRow(new Object[]{i + 1, paths.get(i), i < 2 ? "Trip" : "Pets", i < 2 ? 7 : 8, 1000 - i});
        }
        // Registered under the authority "media", so MediaStore content uris resolve to Photos.
        Robolectric.setupContentProvider(Photos.class, "media");
        // With the media and notification permissions already granted, the picker queries at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Home -> Make video with the device's albums, all their photos shown. */
    private MainActivity openPicker(List<String> paths) throws Exception {
        deviceAlbum(paths);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_make_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = home.findViewById(R.id.rvImageAlbum);
        // The album loads off the main thread, so the test polls until all three rows are bound.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return home;
    }

    /** The picker: picks the first photos and taps Next. */
    private MainActivity pickPhotos(List<String> paths, int picked) throws Exception {
        MainActivity home = openPicker(paths);
        for (int i = 0; i < picked; i++) {
            cell(home, R.id.rvImageAlbum, i).itemView.performClick();
        }
        home.findViewById(R.id.tv_next).performClick();
        return home;
    }

    private static Draft draftOf(MusicRepository repository, List<String> paths) {
        for (Draft draft : repository.getAllDrafts()) {
            // Comparing the exact JSON makes order matter: [a, b] does not match [b, a]. Returns
            // null when no draft matches.
            if (new Gson().toJson(paths).equals(draft.imageTransition)) return draft;
        }
        return null;
    }

    /**
     * Home -> Make video -> three photos -> Next -> PreviewActivity -> Export: ConvertService makes an mp4 of 3 x 3 s
     * less two 0.5 s transitions under the home's saving dialog; My studio's Video page lists it and plays it.
     */
    @Test
    public void makesVideoFromPickedPhotos() throws Exception {
        // As on a device, DCIM lies in the external storage that the studio's player shares from; the
        // FileProvider reads its roots anew rather than keep an earlier test's.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The studio lists this test's rows only.
        MusicRepository.getInstance(RuntimeEnvironment.getApplication()).resetInstance();
        List<String> paths = new ArrayList<>();
        MainActivity home = pickPhotos(paths, 3);
        // Next opens the preview for a result only after its background work ends, hence the wait.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        MusicRepository repository = MusicRepository.getInstance(activity);
        // The draft stores 3 here; the export below is 3 x 3 s less two 0.5 s transitions, which
        // is 8 s.
        assertEquals(3, draftOf(repository, paths).duration);

        activity.findViewById(R.id.btn_export).performClick();
        // Export hands the work to the service and closes the preview.
        assertTrue(activity.isFinishing());
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(ConvertService.class, start).create().startCommand(0, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The home's progress dialog appearing and then closing marks the end of the service's
        // work.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        VideoItem video = null;
        for (VideoItem item : repository.getAllVideos()) {
            // The new video is found by the destination path the service was given.
            if (item.path.equals(start.getStringExtra(ConvertService.KEY_DESTINATION_PATH))) video = item;
        }
        // The row came through the MediaStore insert, so Photos.insert backed it with a file.
        assertTrue(video.uri.startsWith("content://media/"));
        String info = FfmpegMedia.probe(new File(video.path), "stream=codec_name,width,height:format=duration");
        // The probe prints codec,width,height for each stream and the duration last, so the video
        // is h264 at 500x282 with an aac track.
        assertTrue(info, info.contains("h264,500,282") && info.contains("aac"));
        String[] lines = info.trim().split("\n");
        // 8.0 s within 0.2 s, read from the last line of the probe.
        assertEquals(8.0, Double.parseDouble(lines[lines.length - 1].trim()), 0.2);

        home.findViewById(R.id.btn_my_studio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        String title = video.title;
        waitFor(() -> find(screen, title) != null);
        sheetAction(screen, title, "Play");
        EPlayerActivity player = Robolectric.buildActivity(EPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView duration = player.findViewById(R.id.tv_duration);
        // The player shows 00:08 once it has read the file's real length.
        waitFor(() -> "00:08".contentEquals(duration.getText()));
    }

    /** Two photos are not enough: Next stays on the picker and says why. */
    @Test
    public void refusesFewerThanThreePhotos() throws Exception {
        MainActivity home = pickPhotos(new ArrayList<>(), 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.must_select_two_more_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    /** Back right after Next, before the default music is copied, leaves the picker: no preview opens, nothing fails. */
    @Test
    public void backRightAfterNextOpensNoPreview() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors that cannot be delivered are collected here instead of crashing, so a late
        // failure after Back shows up as a list entry.
        RxJavaPlugins.setErrorHandler(errors::add);
        MainActivity home = openPicker(new ArrayList<>());
        TestScheduler io = new TestScheduler();
        // The io scheduler is swapped only after the album has loaded, so only the work that Next
        // starts is held back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        for (int i = 0; i < 3; i++) {
            cell(home, R.id.rvImageAlbum, i).itemView.performClick();
        }
        home.findViewById(R.id.tv_next).performClick();
        // Back comes while the Next work is still queued on the test scheduler.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The held work runs now, and the following idle delivers its results to the main thread
        // of a picker that is already gone.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the real schedulers and error handler for later tests.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), errors);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    /** The album header opens the album list, which stays open through layouts; an album shows its photos alone, and the header closes the list again. */
    @Test
    public void albumListShowsAnAlbumsPhotos() throws Exception {
        MainActivity home = openPicker(new ArrayList<>());
        View albums = home.findViewById(R.id.rvAlbum);
        home.findViewById(R.id.view).performClick();
        // A 1 s clock advance lets the list's show and hide animation finish before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, albums.getVisibility());

        // In the album list, position 2 is Pets.
        cell(home, R.id.rvAlbum, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Pets", ((TextView) home.findViewById(R.id.tv_folder_name)).getText().toString());
        // Pets holds only photo 2, so the grid shows one cell.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvImageAlbum)).getAdapter().getItemCount());
        home.findViewById(R.id.view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, albums.getVisibility());
        home.findViewById(R.id.view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, albums.getVisibility());
    }

    /** PreviewActivity on three picked photos named prefix0..2.jpg (MediaStore ids 10..12). */
    private PreviewActivity openPreview(String prefix, List<String> paths) throws Exception {
        // The holder is a singleton, so picks from earlier tests would otherwise join this
        // preview.
        ImageSelectionHolder.getInstance().clear();
        List<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // MediaStore ids 10, 11 and 12, each a 40x30 blue photo.
            ImageItem item = new ImageItem(10 + i, photo(prefix + i + ".jpg", 40, 30, Color.BLUE));
            items.add(item);
            paths.add(item.path);
        }
        ImageSelectionHolder.getInstance().addImages(items);
        // No intent is needed: the preview reads its photos from the holder.
        return Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    /** Add photos inserts the picks after the selected photo, and Back leaves the picker; Edit photo sends it to the editor (PHOTO_TYPE 2) and its edited copy takes its place; deleting the draft removes that copy. */
    @Test
    public void insertsPhotosAndEditsOne() throws Exception {
        List<String> album = new ArrayList<>();
        deviceAlbum(album);
        List<String> paths = new ArrayList<>();
        PreviewActivity activity = openPreview("e", paths);
        activity.findViewById(R.id.btn_add_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvImageAlbum)).getAdapter().getItemCount() == 3);
        // Picks album photo 2, the Pets photo with MediaStore id 3.
        cell(activity, R.id.rvImageAlbum, 2).itemView.performClick();
        activity.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicRepository repository = MusicRepository.getInstance(activity);
        // The pick lands after the selected photo, the first by default, which gives e0, p2, e1,
        // e2.
        assertTrue(draftOf(repository, Arrays.asList(paths.get(0), album.get(2), paths.get(1), paths.get(2))) != null);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the picker fragment and leaves the preview itself open.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        activity.findViewById(R.id.btn_edit_photo).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditPhotoMVActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("com.ralviria.edit.PHOTO_TYPE", 0));
        assertEquals(paths.get(0), edit.getStringExtra("com.ralviria.edit.KEY_PHOTO_PATH"));
        // The edited copy sits in the DCIM video folder, where the editor's output would go.
        File copy = new File(MediaUtils.getDcimVideoFolder(activity), "edited.jpg");
        copy.getParentFile().mkdirs();
        new File(photo("edited.jpg", 40, 30, Color.RED)).renameTo(copy);
        Uri copyUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 20);
        // The editor's answer carries the copy's path and its MediaStore uri with id 20.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(MusicVideoKeys.KEY_PHOTO_PATH, copy.getPath())
                .putExtra(MusicVideoKeys.KEY_PHOTO_URI, copyUri.toString()));
        Draft draft = draftOf(repository, Arrays.asList(copy.getPath(), album.get(2), paths.get(1), paths.get(2)));
        // Uris follow the same order: the copy's id 20, the album photo's id 3, then ids 11 and 12
        // for the photos left unedited.
        assertEquals(new Gson().toJson(Arrays.asList(copyUri.toString(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/11", MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/12")), draft.imageTransitionUri);
        activity.findViewById(R.id.btn_delete_draft).performClick();
        // Deleting the draft deletes the edited copy and no other media row.
        assertEquals(Arrays.asList(copyUri), Photos.deleted);
    }

    /** Dragging the third photo to the front of the strip is the order the draft and export use; a theme tap is the draft's theme. */
    @Test
    public void reordersPhotosAndChangesTheme() throws Exception {
        List<String> paths = new ArrayList<>();
        PreviewActivity activity = openPreview("o", paths);
        // Strip position 4 holds the third photo, so the photos sit at positions 2 to 4; moving 4
        // to 2 puts it first.
        RecyclerView.ViewHolder third = cell(activity, R.id.rv_photos, 4);
        PhotoTabAdapter strip = (PhotoTabAdapter) ((RecyclerView) activity.findViewById(R.id.rv_photos)).getAdapter();
        strip.onItemMove(4, 2, third);
        // The drop saves the new order in the draft: o2, o0, o1.
        strip.onItemDropped(third);
        MusicRepository repository = MusicRepository.getInstance(activity);
        Draft draft = draftOf(repository, Arrays.asList(paths.get(2), paths.get(0), paths.get(1)));
        // A new draft starts with the FADE theme.
        assertEquals(ThemeType.FADE.ordinal(), draft.theme);

        // The fourth theme cell is CIRCLE_OPEN, and tapping it updates the stored draft.
        cell(activity, R.id.rv_theme, 3).itemView.findViewById(R.id.clickableView).performClick();
        assertEquals(ThemeType.CIRCLE_OPEN.ordinal(), repository.getDraftById(draft.id).theme);
        String shown = ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString();
        assertTrue(shown, shown.startsWith("circleopen"));
    }

    /** Clicks the rows of the drafts list until the one that opens the draft; returns its position and the intent. */
    private static Intent openFromList(MainActivity home, int draftId, int[] position) {
        RecyclerView list = home.findViewById(R.id.rv_draft);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows of view type 0 open no draft and are skipped.
            if (list.getAdapter().getItemViewType(i) == 0) continue;
            cell(home, R.id.rv_draft, i).itemView.performClick();
            // Each pop takes this click's intent off the queue, so the next row is checked against
            // a fresh one.
            Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
            if (intent.getIntExtra(MusicVideoKeys.KEY_DRAFT_ID, -1) == draftId) {
                position[0] = i;
                return intent;
            }
        }
        throw new AssertionError("draft " + draftId + " is not in the list");
    }

    /** Home -> Drafts: a draft opens back into PreviewActivity, whose Delete removes it and reloads the list; another is selected by a long press and deleted from the menu. */
    @Test
    public void draftsOpenAndDelete() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MusicRepository repository = MusicRepository.getInstance(home);
        String json = "[\"" + photo("d.jpg", 100, 100, Color.RED) + "\"]";
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            // Two drafts of the same single photo, SLIDE_LEFT with 4 as the value shown below as
            // "4 s".
            ids[i] = (int) repository.insertDraft(new Draft(ThemeType.SLIDE_LEFT.ordinal(), 4, "", 0,
                    System.currentTimeMillis(), 0, "", json, "", 255, 0, "[]", ""));
        }
        home.findViewById(R.id.btn_drafts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // More than two rows: the two drafts plus at least one row of another type.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_draft)).getAdapter().getItemCount() > 2);

        int[] row = new int[1];
        Intent open = openFromList(home, ids[0], row);
        assertTrue(open.getBooleanExtra(MusicVideoKeys.KEY_SELECT_FROM_DRAFT, false));
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString();
        // The label reads transition name, then per-photo time, then total: one photo at 4 s gives
        // 4.0 s.
        assertTrue(shown, shown.startsWith("slideleft · 4 s · 4.0 s"));
        activity.findViewById(R.id.btn_delete_draft).performClick();
        assertNull(repository.getDraftById(ids[0]));
        // The count is taken before the result comes back, so the wait below can see the list
        // shrink.
        int rows = ((RecyclerView) home.findViewById(R.id.rv_draft)).getAdapter().getItemCount();
        // The preview's own result intent is passed back to home, which makes home reload the
        // list.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_draft)).getAdapter().getItemCount() < rows);

        // Used only to find the second draft's row; the intent it starts is not used.
        openFromList(home, ids[1], row);
        // A long press selects the row; the toolbar's delete action then asks for confirmation.
        cell(home, R.id.rv_draft, row[0]).itemView.performLongClick();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete_all, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(repository.getDraftById(ids[1]));
    }

    /** Sizes, the theme's transition and its offsets, music looped and cut, or left out when missing. */
    @Test
    public void buildsExportCommand() {
        // With 1 s per photo and 0.5 s transitions, the first offset is 1 - 0.5 = 0.5, the second
        // 0.5 + 1 - 0.5 = 1.0, and the length 3 x 1 - 2 x 0.5 = 2.0.
        List<String> args = Arrays.asList(PreviewActivity.buildExportCommand(Arrays.asList("a.jpg", "b.jpg", "c.jpg"),
                1, ThemeType.CIRCLE_OPEN, "/no/such.mp3", 600, 338, "out.mp4"));
        String filter = args.get(args.indexOf("-filter_complex") + 1);
        // Each input is scaled to fit within 600x338, keeping its aspect ratio, then padded out to
        // exactly that size.
        assertTrue(filter, filter.contains("[0:v]scale=600:338:force_original_aspect_ratio=decrease,pad=600:338:"));
        assertTrue(filter, filter.contains("[v0][v1]xfade=transition=circleopen:duration=0.5:offset=0.5[x1]"));
        assertTrue(filter, filter.endsWith("[x1][v2]xfade=transition=circleopen:duration=0.5:offset=1.0[x2]"));
        // The music path does not exist, so it is neither looped nor added as an input.
        assertFalse(args.contains("-stream_loop"));
        assertEquals("2.0", args.get(args.lastIndexOf("-t") + 1));
        assertEquals("[x2]", args.get(args.indexOf("-map") + 1));
        // A single -map means only the final video label [x2] is mapped, with no audio.
        assertEquals(1, args.stream().filter("-map"::equals).count());
    }
}
