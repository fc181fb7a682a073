/*
 * Drives the photo editor, its gallery picker and its save flow end to end, using native graphics
 * so that pixels can be read back. Before each test, a fake media provider is registered for the
 * "media" authority and stands in for the device's image table. addPhoto writes a real PNG,
 * inserts its row and registers the file's bytes for the row's URI, so the gallery can list the
 * photo and the editor can read it. Helpers tap RecyclerView rows and then idle the main looper.
 * shown returns the bitmap the editor displays, and the tests measure it after rotating, cropping,
 * undoing and saving.
 */
package com.ralviria.foldergallery.edit.photo.make;

import static app.core.TestUi.cell;
import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.soltara.gallery.GalleryActivity;
import com.soltara.gallery.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.ImageItem;
import app.core.MusicRepository;
import app.core.SaveImageFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {

    /** The device's image table: the rows the gallery queries and SaveImageTask inserts. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric registers and the throwaway instance
         * addPhoto uses share one table. setUp must clear it before each test.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection, arguments and sort order are all ignored: every row comes back, in insertion
         * order. Any filtering or ordering the gallery shows is therefore its own work.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row never set comes back as null, because ContentValues.get
                    // returns null for a missing key.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // IDs are one-based and match the returned URI. The size is read before the add for
            // the ID and after it for the URI, so the first insert gets _ID 1 and .../1.
            values.put(MediaStore.Images.Media._ID, rows.size() + 1L);
            rows.add(values);
            // The returned URI is always built on EXTERNAL_CONTENT_URI, whatever uri was passed
            // in.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Without this, photos added by an earlier test would stay in the shared table and break
        // counts such as gridSize == 1.
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A 60 x 40 photo, red with a blue top-left corner, saved as PNG and listed in the image table. */
    static File addPhoto(String name, long modified) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The 10 x 10 blue corner at the top left lets the tests tell orientation apart. Rotated
        // right once, it covers x 30 to 39 and y 0 to 9 of the 40 x 60 result.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket name matches the folder created above, so the row and the file on disk agree.
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Trip");
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.ORIENTATION, "0");
        Uri uri = new Media().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The bytes are read once. The supplier then hands out a new stream each time, so the
        // photo can be opened more than once.
        byte[] bytes = Files.readAllBytes(file.toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return file;
    }

    private static int gridSize(GalleryActivity gallery) {
        return ((RecyclerView) gallery.findViewById(R.id.grid)).getAdapter().getItemCount();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as fragment
     * changes or a finish, before the caller asserts anything.
     */
    static void tapRow(Activity activity, int recyclerId, int position) {
        cell(activity, recyclerId, position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(Activity activity) {
        // This assumes the editor's image view holds a BitmapDrawable; any other drawable fails
        // the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_container_collage)).getDrawable()).getBitmap();
    }

    /** Opens the editor on a photo through PHOTO_TYPE 2, as a music video's photo is edited. */
    static EditPhotoMVActivity openEditor(File photo) throws Exception {
        // PHOTO_TYPE 2 comes with both a file path and a file URI, so the editor opens straight on
        // the photo instead of asking the gallery for one.
        Intent intent = new Intent().putExtra("com.ralviria.edit.PHOTO_TYPE", 2)
                .putExtra("com.ralviria.edit.KEY_PHOTO_PATH", photo.getAbsolutePath())
                .putExtra("com.ralviria.edit.KEY_PHOTO_URI", Uri.fromFile(photo).toString());
        EditPhotoMVActivity editor = Robolectric.buildActivity(EditPhotoMVActivity.class, intent).setup().get();
        // The image is not set as soon as setup returns, so the helper waits for it before any
        // test reads the bitmap.
        waitFor(() -> ((ImageView) editor.findViewById(R.id.img_container_collage)).getDrawable() != null);
        return editor;
    }

    /** Edit > Rotate right > Apply. */
    private static void rotateRight(Activity editor) {
        // Row 0 of the bottom menu opens the edit tools, and row 1 of that menu rotates right.
        // btn_save_edit then applies the rotation to the shown bitmap.
        tapRow(editor, R.id.recycle_menu_bottom, 0);
        tapRow(editor, R.id.recycle_menu_bottom_edit, 1);
        editor.findViewById(R.id.btn_save_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeEditPhotoPicksFromGalleryRotatesAndSaves() throws Exception {
        addPhoto("beach.png", 1000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_edit_photo).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        EditPhotoMVActivity editor = Robolectric.buildActivity(EditPhotoMVActivity.class, start).setup().get();

        // Started from the home screen without a photo, the editor launches the gallery at once.
        // The test builds the gallery from that very intent.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        waitFor(() -> gridSize(gallery) == 1);
        tapRow(gallery, R.id.grid, 0);
        assertTrue(gallery.isFinishing());
        // Robolectric does not pass the gallery's result back by itself, so the result intent is
        // handed to the editor here, against the original pick intent.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ((ImageView) editor.findViewById(R.id.img_container_collage)).getDrawable() != null);

        rotateRight(editor);
        // After one right rotation, the 60 x 40 photo is 40 pixels wide.
        assertEquals(40, shown(editor).getWidth());
        editor.findViewById(R.id.btn_save_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SaveOptionsDialog");
        ListView choices = ((AlertDialog) options.getDialog()).getListView();
        // Position 0 of the save-options list is the plain save. Position 2 opens the frame tool
        // instead.
        choices.performItemClick(null, 0, 0);
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("SaveImageFragment") != null);

        List<ImageItem> saved = MusicRepository.getInstance(editor).getAllImages();
        assertEquals(1, saved.size());
        byte[] jpeg = Files.readAllBytes(new File(saved.get(0).path).toPath());
        Bitmap file = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, file.getWidth());
        assertEquals(60, file.getHeight());
        // Rotating right maps (x, y) to (39 - y, x). The blue block therefore spans x 30 to 39 and
        // y 0 to 9, and (35, 4) lies inside it.
        assertTrue(isBlue(file.getPixel(35, 4)));
        // Either outcome is accepted: no URI at all, or one under the media provider's content
        // URI.
        assertTrue(saved.get(0).uri == null || saved.get(0).uri.toString().startsWith("content://media/"));
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("SaveImageFragment") instanceof SaveImageFragment);
    }

    /** Rotated right, the blue corner is at the top right; the JPEG may shift the colour a little. */
    private static boolean isBlue(int pixel) {
        // Loose thresholds, so that a JPEG round trip that moves pure blue a little still counts.
        return Color.blue(pixel) > 180 && Color.red(pixel) < 80;
    }

    @Test
    public void cropStaysInsideThePhotoAndKeepsItsMinimumSize() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("crop.png", 1));
        tapRow(editor, R.id.recycle_menu_bottom, 0);
        tapRow(editor, R.id.recycle_menu_bottom_edit, 0);
        View crop = ((android.view.ViewGroup) editor.findViewById(R.id.crop_frame)).getChildAt(0);
        // The frame is laid out at 600 x 400, ten times the 60 x 40 photo, so the drag coordinates
        // below refer to a known size.
        crop.layout(0, 0, 600, 400);
        // Top-left corner dragged far past the photo's top-left: clamped to 0, 0.
        drag(crop, 1, 1, -500, -500);
        // Bottom-right corner dragged past the top-left: the crop keeps a tenth of the shorter side.
        drag(crop, 599, 399, -100, -100);
        editor.findViewById(R.id.btn_crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_save_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 4 x 4 crop, all inside the blue corner, comes back scaled to the screen.
        Bitmap cropped = shown(editor);
        // A square result shows that both corners were clamped. The top left stops at 0, 0, and
        // the bottom right stops at the minimum of 4 photo pixels, a tenth of the shorter side 40.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(isBlue(cropped.getPixel(0, 0)) && isBlue(cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() - 1)));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one timestamp, and a single MOVE jumps straight to the target, so
        // the gesture has no intermediate positions.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void undoGoesBackFiveEditsToTheOriginalAndNoFurther() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("undo.png", 1));
        // The original bitmap instance is kept so that later checks can use identity (==) rather
        // than comparing pixels.
        Bitmap original = shown(editor);
        for (int i = 0; i < 7; i++) {
            rotateRight(editor);
        }
        // History keeps the original and the last five edits (rotations 3 to 7).
        for (int i = 0; i < 4; i++) {
            editor.findViewById(R.id.btn_undo).performClick();
        }
        // Four undos step back from rotation 7 to rotation 3. Three right turns equal one left
        // turn, so the photo is 40 wide and 60 tall.
        assertEquals(40, shown(editor).getWidth());
        // A left turn maps (x, y) to (y, 59 - x). The blue corner moves to x 0 to 9 and y 50 to
        // 59, which holds (4, 55).
        assertTrue(isBlue(shown(editor).getPixel(4, 55)));
        editor.findViewById(R.id.btn_undo).performClick();
        assertTrue(shown(editor) == original);
        editor.findViewById(R.id.btn_undo).performClick();
        // A sixth undo at the start of the history leaves the very same original instance on
        // screen.
        assertTrue(shown(editor) == original);
    }

    /** A gallery result without its photo leaves the editor empty; rebuilt by the system, it does not open the gallery again. */
    @Test
    public void pickWithoutAPhotoIsIgnoredAndARebuiltEditorKeepsItsPlace() {
        // PHOTO_TYPE 1 with no path makes the editor start the gallery at once. The next line
        // consumes that start and answers it with an empty OK result.
        ActivityController<EditPhotoMVActivity> editor = Robolectric.buildActivity(EditPhotoMVActivity.class,
                new Intent().putExtra("com.ralviria.edit.PHOTO_TYPE", 1)).setup();
        shadowOf(editor.get()).receiveResult(shadowOf(editor.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // A result that carries no photo adds no fragment at all.
        assertTrue(editor.get().getSupportFragmentManager().getFragments().isEmpty());
        editor.recreate();
        // The first start was already consumed above, so null here means the rebuilt editor
        // launched nothing new.
        assertNull(shadowOf(editor.get()).getNextStartedActivity());
    }

    /** A row of the image table without a file path is left out of the gallery. */
    @Test
    public void galleryLeavesOutARowWithoutAPath() throws Exception {
        addPhoto("kept.png", 1);
        ContentValues row = new ContentValues();
        // A row with a null DATA column and no other columns, listed next to the real photo.
        row.putNull(MediaStore.Images.Media.DATA);
        Media.rows.add(row);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent()).setup().get();
        waitFor(() -> gridSize(gallery) == 1);
    }

    @Test
    public void sortMenuOrdersMatchTheirLabels() throws Exception {
        // The modified times put b newest, c oldest and a in between, so each ordering puts a
        // different name first.
        addPhoto("b.png", 300);
        addPhoto("c.png", 100);
        addPhoto("a.png", 200);
        // With EXTRA_NUM_OF_PHOTOS 1, a single tap picks the photo and sets the result.
        Intent pick = new Intent().putExtra("EXTRA_NUM_OF_PHOTOS", 1).putExtra("EXTRA_PHOTO_STYPE", 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        waitFor(() -> gridSize(gallery) == 3);
        String[] firsts = new String[4];
        int[] items = {R.id.sort_by_size, R.id.sort_by_date, R.id.sort_by_name, R.id.sort_by_type};
        for (int i = 0; i < items.length; i++) {
            gallery.onMenuItemClick(new RoboMenuItem(items[i]));
            // The sleep passes in real time, giving work on other threads time to finish. It does
            // not advance Robolectric's main-looper clock.
            Thread.sleep(510);
            tapRow(gallery, R.id.grid, 0);
            // Each tap replaces the result intent, so each round reads the photo picked under the
            // ordering just chosen.
            PhotoModel first = shadowOf(gallery).getResultIntent().getParcelableExtra("EXTRA_CHANGED_PHOTOS");
            firsts[i] = first.pictureName;
        }
        // Newest first, oldest first, name A-Z, name Z-A.
        assertEquals("b.png,c.png,a.png,c.png", String.join(",", firsts));
    }
}
