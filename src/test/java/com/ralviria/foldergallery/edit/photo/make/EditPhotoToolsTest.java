/*
 * Drives each of the photo editor's tools on a 60 x 40 test photo, using EditPhotoTest's provider
 * setup and helpers. Every test opens the editor, picks a bottom-menu entry or a save option, and
 * works the tool's controls. It then checks which fragment sits in container_edit_photo and counts
 * pixels in the bitmap shown or saved. useTool covers the tools that hand a new bitmap back to the
 * editor, and save follows the save dialog until the editor returns the written file's path.
 */
package com.ralviria.foldergallery.edit.photo.make;

import static app.core.TestUi.waitFor;
import static com.ralviria.foldergallery.edit.photo.make.EditPhotoTest.addPhoto;
import static com.ralviria.foldergallery.edit.photo.make.EditPhotoTest.openEditor;
import static com.ralviria.foldergallery.edit.photo.make.EditPhotoTest.shown;
import static com.ralviria.foldergallery.edit.photo.make.EditPhotoTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.edit.photo.make.custom.text.CollageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.IntPredicate;

import app.core.EditPhotoMvFragment;
import app.core.EditorFragment;
import app.core.StickerFragment;
import app.core.StickerRepository;
import app.core.TextMenuFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoToolsTest {

    @Before
    public void setUp() {
        // The rows list is static, so a throwaway EditPhotoTest instance is enough to clear the
        // table and register the provider.
        new EditPhotoTest().setUp();
    }

    private static Fragment top(EditPhotoMVActivity editor) {
        // The fragment now in the editor's tool container. Tests use its type to tell which screen
        // is showing.
        return editor.getSupportFragmentManager().findFragmentById(R.id.container_edit_photo);
    }

    private static void click(EditPhotoMVActivity editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save > Save: the editor (PHOTO_TYPE 2) returns the written JPEG's path. */
    private static Bitmap save(EditPhotoMVActivity editor) throws Exception {
        click(editor, R.id.btn_save_photo);
        DialogFragment options = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SaveOptionsDialog");
        ((AlertDialog) options.getDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(editor::isFinishing);
        // decodeFile returns null when the path is missing or unreadable, so a failed save shows
        // up as a null bitmap at the caller.
        return BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("key_photo_path"));
    }

    /**
     * Scans every pixel; the 60 x 40 test photo has 2400, so this is the upper bound for every
     * count.
     */
    private static int count(Bitmap bitmap, IntPredicate test) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (test.test(bitmap.getPixel(x, y))) n++;
            }
        }
        return n;
    }

    private static void touch(CollageView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A tap: down and up at the same point and time, then idle so that any fragment the tap
        // opens is in place.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerChosenLandsOnThePhotoAndIsSaved() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("sticker.png", 1));
        // Bottom-menu entry 2 opens the sticker screen.
        tapRow(editor, R.id.recycle_menu_bottom, 2);
        assertTrue(top(editor) instanceof StickerFragment);
        // set 4 (indigo shapes), its first sticker: a 48 px square in the middle of the 60 x 40 photo
        tapRow(editor, R.id.sticker_rview, 3);
        tapRow(editor, R.id.recycle_sticker_child, 0);
        CollageView collage = editor.findViewById(R.id.collage_view_mv);
        assertEquals(1, collage.getListItem().size());
        // touching the sticker opens its panel in place of the sticker screen
        touch(collage, 30, 20);
        assertTrue(top(editor) instanceof EditorFragment);
        // After the panel replaces the sticker screen, the back stack holds two entries.
        assertEquals(2, editor.getSupportFragmentManager().getBackStackEntryCount());

        Bitmap saved = save(editor);
        assertEquals(60, saved.getWidth());
        // indigo (63, 81, 181)
        assertTrue(count(saved, p -> Math.abs(Color.red(p) - 63) + Math.abs(Color.green(p) - 81) + Math.abs(Color.blue(p) - 181) < 60) > 200);
    }

    /** The red dot on the selected sticker's corner removes it and closes its panel. */
    @Test
    public void stickerCornerRemovesIt() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("remove.png", 1));
        tapRow(editor, R.id.recycle_menu_bottom, 2);
        tapRow(editor, R.id.sticker_rview, 3);
        tapRow(editor, R.id.recycle_sticker_child, 0);
        CollageView collage = editor.findViewById(R.id.collage_view_mv);
        touch(collage, 30, 20);
        assertTrue(top(editor) instanceof EditorFragment);
        RectF bounds = collage.getListItem().get(0).getBounds();
        // The sticker's top-right bound is where the doc comment places the red dot.
        touch(collage, bounds.right, bounds.top);
        assertEquals(0, collage.getListItem().size());
        // Removing the selected sticker also returns the container to the main editor fragment.
        assertTrue(top(editor) instanceof EditPhotoMvFragment);
    }

    @Test
    public void typedTextIsDrawnInItsColourAndSizeIntoTheSavedPhoto() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("text.png", 1));
        // Bottom-menu entry 1 opens the text input.
        tapRow(editor, R.id.recycle_menu_bottom, 1);
        ((EditText) editor.findViewById(R.id.txt_input)).setText("Hi");
        click(editor, R.id.btn_save_input);
        assertTrue(top(editor) instanceof TextMenuFragment);
        // black, and larger than the 32 px it starts at
        ((ViewGroup) editor.findViewById(R.id.color_list)).getChildAt(1).performClick();
        CollageView collage = editor.findViewById(R.id.collage_view_mv);
        // The height is read before the size change, so the next assertion can compare the text
        // bitmap before and after.
        int height = collage.getListItem().get(0).getBitmap().getHeight();
        ((SeekBar) editor.findViewById(R.id.text_size_seekbar)).setProgress(48);
        assertTrue(collage.getListItem().get(0).getBitmap().getHeight() > height);

        Bitmap saved = save(editor);
        // the red photo darkened where the letters are (the blue corner aside)
        assertTrue(count(saved, p -> Color.red(p) < 150 && Color.blue(p) < 100) > 20);
    }

    @Test
    public void frameToolBordersThePhoto() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("frame.png", 1));
        click(editor, R.id.btn_save_photo);
        DialogFragment options = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SaveOptionsDialog");
        ((AlertDialog) options.getDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) editor.findViewById(R.id.frame_list)).getChildAt(0).performClick();
        click(editor, R.id.btn_frame_apply);
        // a white border two pixels wide; the middle keeps its red
        Bitmap framed = shown(editor);
        // Opposite corners, (0, 0) and (59, 39), both sit inside the two-pixel border, and the
        // centre (30, 20) lies outside it.
        assertEquals(Color.WHITE, framed.getPixel(0, 0));
        assertEquals(Color.WHITE, framed.getPixel(59, 39));
        assertEquals(Color.RED, framed.getPixel(30, 20));
        assertTrue(top(editor) instanceof EditPhotoMvFragment);
    }

    @Test
    public void adjustResultReachesTheEditor() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("adjust.png", 1));
        // Entry 5 is adjust. The two-second idle advances the fake clock so that delayed work from
        // the seek bar can run before saving.
        Bitmap result = useTool(editor, 5, () -> {
            click(editor, R.id.img_adjust_1);
            ((DiscreteSeekBar) editor.findViewById(R.id.adjust_seekbar)).setProgress(90);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }, R.id.btn_save);
        // brightness up lifts the red photo's empty green channel
        assertTrue(Color.green(result.getPixel(30, 20)) > 50);
    }

    /** Opens the editor's menu entry, sets the tool, saves it; returns the photo the editor then shows. */
    private static Bitmap useTool(EditPhotoMVActivity editor, int entry, Runnable setting, int saveId) throws Exception {
        // The current bitmap is held so that the wait below ends only once the editor shows a
        // different instance.
        Bitmap before = shown(editor);
        tapRow(editor, R.id.recycle_menu_bottom, entry);
        // Advances the fake clock 300 ms after opening the tool, so its screen is ready before the
        // controls are touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        setting.run();
        click(editor, saveId);
        // Waiting for a new bitmap instance covers tools that hand their result back later than
        // the click.
        waitFor(() -> shown(editor) != before);
        assertTrue(top(editor) instanceof EditPhotoMvFragment);
        return shown(editor);
    }

    @Test
    public void filterMonoGivesTheEditorAGreyPhoto() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("filter.png", 1));
        // Entry 4 is the filter screen, and child 2 of the strip is the filter this test checks.
        int p = useTool(editor, 4, () -> ((ViewGroup) editor.findViewById(R.id.filter_strip)).getChildAt(2).performClick(),
                R.id.btn_filter_save).getPixel(30, 20);
        // Equal red, green and blue at the centre pixel means the red photo has turned grey.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
    }

    @Test
    public void overlayTextureIsBlendedIntoTheEditorsPhoto() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("overlay.png", 1));
        // Entry 3 is the overlay. Texture row 1 is blended in with the seek bar at 80.
        Bitmap result = useTool(editor, 3, () -> {
            tapRow(editor, R.id.overlay_recycler, 1);
            ((DiscreteSeekBar) editor.findViewById(R.id.overlay_seekbar)).setProgress(80);
        }, R.id.btn_overlay_save);
        // More than 1000 of the 2400 pixels must differ from both pure colours the photo started
        // with.
        assertTrue(count(result, p -> p != Color.RED && p != Color.BLUE) > 1000);
    }

    @Test
    public void flareIsDrawnOntoTheEditorsPhoto() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("flare.png", 1));
        // Entry 6 is flares. Any pixel that is neither pure red nor pure blue shows the flare was
        // drawn.
        Bitmap result = useTool(editor, 6, () -> tapRow(editor, R.id.flares_rview, 1), R.id.btn_flares_save);
        assertTrue(count(result, p -> p != Color.RED && p != Color.BLUE) > 0);
    }

    @Test
    public void stickerBackReturnsToTheEditorAndMissingStickersAreSkipped() throws Exception {
        EditPhotoMVActivity editor = openEditor(addPhoto("back.png", 1));
        tapRow(editor, R.id.recycle_menu_bottom, 2);
        // set 1 names 26 stickers; two are shipped
        assertEquals(26, StickerRepository.stickers.get("sticker1").size());
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.recycle_sticker_child)).getAdapter().getItemCount());
        EditPhotoMvFragment photoEditor = (EditPhotoMvFragment) editor.getSupportFragmentManager().getFragments().get(0);
        // Selecting the 26th name directly must add nothing to the collage.
        photoEditor.onStickerSelected("sticker/1/26.png");
        assertEquals(0, ((CollageView) editor.findViewById(R.id.collage_view_mv)).getListItem().size());

        // The back button belongs to the fragment now on top, so it is looked up in that
        // fragment's view.
        top(editor).requireView().findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(editor) instanceof EditPhotoMvFragment);
    }
}
