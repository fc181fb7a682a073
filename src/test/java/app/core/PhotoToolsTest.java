/*
 * Builds a synthetic gradient photo and checks the adjust tool and the GPU filter classes against
 * it pixel by pixel. adjust opens AdjustFragment over MainActivity, picks a tool, sets its bar,
 * waits past the save guard and returns the listener's bitmap. filterRulesAtTheirBounds runs each
 * filter through ImageEffects.applyEffect at bar ends mapped by FilterValues. It checks the
 * direction and rough size of each change using channel means.
 */
package app.core;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.soltara.filter.gpu.*;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {

    static Bitmap photo(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] px = new int[w * h];
        // Red is 100 + i % 60, green is fixed at 120, and blue is 90 + row % 50. For a width of
        // 40, pixel 45 is row 1, column 5, giving rgb(145,120,91). Red follows the flat index, so
        // it wraps across rows.
        for (int i = 0; i < px.length; i++) px[i] = Color.rgb(100 + i % 60, 120, 90 + (i / w) % 50);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /**
     * Shift 16 gives the red mean, 8 the green mean and 0 the blue mean, each between 0 and 255.
     */
    private static double mean(Bitmap b, int shift) {
        double sum = 0;
        int[] px = pixels(b);
        for (int c : px) sum += (c >> shift) & 0xff;
        return sum / px.length;
    }

    private static double luma(Bitmap b) {
        // luma is a plain average of the three means, with no weighting between channels.
        return (mean(b, 16) + mean(b, 8) + mean(b, 0)) / 3;
    }

    /** Opens the adjust tool over the home screen, moves the bar for the tool and saves; returns what the editor gets. */
    private static Bitmap adjust(Bitmap src, int toolId, int progress) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap[] result = new Bitmap[1];
        AdjustFragment fragment = AdjustFragment.newInstance(b -> result[0] = b, src);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The clicked tool decides which adjustment adjust_seekbar drives.
        fragment.requireView().findViewById(toolId).performClick();
        ((DiscreteSeekBar) fragment.requireView().findViewById(R.id.adjust_seekbar)).setProgress(progress);
        // the save button drops taps within 1.5 s of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        fragment.requireView().findViewById(R.id.btn_save).performClick();
        // The listener may be called after a delay, so waitFor polls until it has stored a bitmap.
        waitFor(() -> result[0] != null);
        assertFalse(src.isRecycled());
        return result[0];
    }

    @Test
    public void adjustVignetteFollowsItsSlider() throws Exception {
        Bitmap src = photo(40, 30);
        Bitmap out = adjust(src, R.id.img_adjust_7, 10);
        // The green channel at corner (0,0) gets the vignette's full effect.
        int before = Color.green(src.getPixel(0, 0)), after = Color.green(out.getPixel(0, 0));
        // 10 % darkens the corner by about a tenth (not the three quarters of a fixed 0.75)
        assertTrue(after < before && after > before * 0.85);
        // The centre (20,15) of the 40×30 photo must be left exactly as it was.
        assertEquals(src.getPixel(20, 15), out.getPixel(20, 15));
    }

    private static Bitmap run(Bitmap src, GpuFilter filter) {
        return ImageEffects.applyEffect(src, filter, true);
    }

    @Test
    public void filterRulesAtTheirBounds() {
        Bitmap src = photo(20, 20);
        int[] in = pixels(src);
        // neutral settings leave the pixels as they are
        GpuFilter neutral = new FilterGroup(new ArrayList<>(Arrays.<GpuFilter>asList(
                new BrightnessFilter(FilterValues.toBrightness(50)), new ContrastFilter(FilterValues.toContrast(50)),
                new SaturationFilter(FilterValues.toSaturation(50)), new HueFilter(FilterValues.toHue(50)),
                new ToneFilter(FilterValues.toTone(50)), new WarmthFilter(FilterValues.toWarmth(50), 1, 1),
                new FadeFilter(FilterValues.toFade(0), 1f))));
        VignetteFilter noVignette = new VignetteFilter();
        noVignette.setVignette(FilterValues.toVignette(0));
        ((FilterGroup) neutral).addFilter(noVignette);
        // Bar values of 50, and 0 for fade and vignette, must give back identical pixels.
        assertTrue(Arrays.equals(in, pixels(run(src, neutral))));

        // Brightness 0 must drop luma by more than 40.
        assertTrue(luma(run(src, new BrightnessFilter(FilterValues.toBrightness(0)))) < luma(src) - 40);
        Bitmap flat = run(src, new ContrastFilter(FilterValues.toContrast(0)));
        // Contrast 0 pulls the red mean toward mid grey, 127.5.
        assertTrue(Math.abs(mean(flat, 16) - 127.5) < Math.abs(mean(src, 16) - 127.5));
        Bitmap grey = run(src, new SaturationFilter(FilterValues.toSaturation(0)));
        int g = grey.getPixel(5, 5);
        // Saturation 0 must make red, green and blue equal.
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));
        Bitmap turned = run(src, new HueFilter(FilterValues.toHue(100)));
        assertTrue(turned.getPixel(5, 5) != src.getPixel(5, 5));
        // Tone 100 lowers the green mean by more than 30.
        assertTrue(mean(run(src, new ToneFilter(FilterValues.toTone(100))), 8) < mean(src, 8) - 30);
        Bitmap warm = run(src, new WarmthFilter(FilterValues.toWarmth(100), 1, 1));
        // Warmth 100 raises red and lowers blue, each by more than 30. Warmth 0 raises blue by
        // more than 30.
        assertTrue(mean(warm, 16) > mean(src, 16) + 30 && mean(warm, 0) < mean(src, 0) - 30);
        Bitmap cool = run(src, new WarmthFilter(FilterValues.toWarmth(0), 1, 1));
        assertTrue(mean(cool, 0) > mean(src, 0) + 30);
        Bitmap faded = run(src, new FadeFilter(FilterValues.toFade(100), 1f));
        // Fade 100 pulls the green mean toward mid grey.
        assertTrue(Math.abs(mean(faded, 8) - 127.5) < Math.abs(mean(src, 8) - 127.5));
        VignetteFilter full = new VignetteFilter();
        full.setVignette(FilterValues.toVignette(100));
        // A full vignette turns the corner pure black.
        assertEquals(Color.BLACK, run(src, full).getPixel(0, 0));

        // a layer at intensity 0 leaves the photo; at 1 a white layer covers it
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        MultiLayerFilter layer = new MultiLayerFilter(white);
        layer.setIntensity(0f);
        assertTrue(Arrays.equals(in, pixels(ImageEffects.applyEffect(src, layer, false))));
        layer.setIntensity(1f);
        // (7,3) lies outside the 4×4 layer's own size, so the test expects the layer to cover the
        // whole 20×20 photo.
        assertEquals(Color.WHITE, ImageEffects.applyEffect(src, layer, false).getPixel(7, 3));
    }
}
