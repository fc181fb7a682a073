/*
 * Opens overlay, flare and other photo tool fragments over MainActivity and compares the bitmap
 * each hands to its listener against a fixed source. open adds the tool to main_container on the
 * back stack. save taps the save button, waits for result to be filled and checks that the tool
 * has removed itself and left the source unrecycled. change adds up per-channel differences, so 0
 * means an identical picture. NATIVE graphics mode makes the drawing produce real pixels.
 */
package app.core;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEffectToolsTest {

    /**
     * This is a one-slot array so that the listener lambdas can store what they receive.
     */
    private final Bitmap[] result = new Bitmap[1];
    /**
     * The source is the 40×30 gradient from PhotoToolsTest.photo, shared by every tool in a test.
     */
    private final Bitmap src = PhotoToolsTest.photo(40, 30);
    private Fragment fragment;
    private ActivityController<MainActivity> controller;

    /** Sum over all pixels and channels of |out - src|. */
    private long change(Bitmap out) {
        // Only the widths are compared; the loops assume the height matches too.
        assertEquals(src.getWidth(), out.getWidth());
        long sum = 0;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int a = src.getPixel(x, y), b = out.getPixel(x, y);
                // Shifts 0, 8 and 16 take blue, green and red, and alpha is skipped. For example,
                // rgb(100,120,90) against rgb(101,118,90) adds 1 + 2 + 0 = 3.
                for (int s = 0; s <= 16; s += 8) sum += Math.abs(((a >> s) & 0xff) - ((b >> s) & 0xff));
            }
        }
        return sum;
    }

    private void open(Fragment tool) {
        fragment = tool;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.main_container, tool)
                .addToBackStack(null).commit();
        // The looper clock is moved 300 ms ahead, so posts the opening delays run as well as those
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private <T extends android.view.View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int listId, int position) {
        RecyclerView list = view(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves and returns what the editor's listener got; the tool has closed. */
    private Bitmap save(int saveId) throws InterruptedException {
        // result is cleared so that waitFor waits for this save and not one from an earlier tool.
        result[0] = null;
        tap(saveId);
        waitFor(() -> result[0] != null);
        assertFalse(fragment.isAdded());
        assertFalse(src.isRecycled());
        return result[0];
    }

    private Bitmap overlay(int progress) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("OVERLAY", "TEXTURE");
        open(OverlayEditFragment.newInstance(args, b -> result[0] = b, src));
        // Position 1 is picked, leaving aside position 0, which the next test picks as its none
        // choice.
        pick(R.id.overlay_recycler, 1);
        ((DiscreteSeekBar) view(R.id.overlay_seekbar)).setProgress(progress);
        return save(R.id.btn_overlay_save);
    }

    @Test
    public void overlayIntensityZeroKeepsThePhotoAndMoreChangesItMore() throws Exception {
        // A 30 % intensity must change something, and 90 % must change more.
        long low = change(overlay(30));
        assertTrue(low > 0);
        assertTrue(change(overlay(90)) > low);
        // At intensity 0 the saved bitmap must match the source exactly.
        assertEquals(0, change(overlay(0)));
    }

    @Test
    public void overlaySliderWorksAgainAfterNoneOnTheOtherTab() throws Exception {
        Bundle args = new Bundle();
        open(OverlayEditFragment.newInstance(args, b -> result[0] = b, src));
        pick(R.id.overlay_recycler, 1);
        // An overlay is picked on one tab, none is picked on the noise tab, and then the first tab
        // is reopened. The slider at 0 must still give an unchanged photo.
        tap(R.id.txt_noise);
        pick(R.id.overlay_recycler, 0);
        tap(R.id.txt_texture);
        ((DiscreteSeekBar) view(R.id.overlay_seekbar)).setProgress(0);
        assertEquals(0, change(save(R.id.btn_overlay_save)));
    }

    @Test
    public void overlayResultEqualToTheSourceIsStillDelivered() {
        OverlayEditFragment tool = OverlayEditFragment.newInstance(new Bundle(), b -> result[0] = b, src);
        open(tool);
        // The handler is called with the source itself. The listener must still get that same
        // instance, and the tool must close.
        tool.handleEditedBitmap(src);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(src, result[0]);
        assertFalse(tool.isAdded());
    }

    @Test
    public void flareAtOpacityZeroLeavesThePhoto() throws Exception {
        open(FlareFragment.newInstance(b -> result[0] = b, src));
        ((DiscreteSeekBar) view(R.id.flares_seekbar)).setProgress(0);
        assertEquals(0, change(save(R.id.btn_flares_save)));
    }

    /** Rebuilt by the system (a rotation), a tool has no photo or listener to save to: it closes itself. */
    @Test
    public void toolsRebuiltByTheSystemCloseThemselves() {
        Fragment[] tools = {FlareFragment.newInstance(b -> result[0] = b, src), EditMvFragment.newInstance(src, b -> result[0] = b),
                AdjustFragment.newInstance(b -> result[0] = b, src), StickerFragment.newInstance(null, new ArrayList<>(), path -> { }),
                CropFragment.newInstance(src, b -> result[0] = b)};
        for (Fragment tool : tools) {
            open(tool);
            // recreate rebuilds the activity and its fragments the way a rotation does. With an
            // empty back stack afterwards, each rebuilt tool has popped itself.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, controller.get().getSupportFragmentManager().getBackStackEntryCount());
        }
    }
}
