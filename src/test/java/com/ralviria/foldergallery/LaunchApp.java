/*
 * Launches the app's entry screen under Robolectric and records what it shows. The launcher query
 * is limited to this package and takes the first match. launch() builds whichever Activity class
 * an intent names. follow() replaces the current activity with each explicit activity it starts,
 * until none is pending. Each tap is found by find(), a depth-first search for a visible TextView
 * with exactly that text. print() walks the visible tree in child order, and the screenshot
 * renders the decor view into a bitmap.
 */
package com.ralviria.foldergallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start in its host (README): resolves the manifest's launcher activity as Android does, follows the
 * activities it starts, taps the entries named in -Dtaps (comma-separated texts), prints the texts on the screen
 * and writes target/screen.png. Not part of the test suite; run it with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // With no launcher activity the list is empty and get(0) throws.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = follow(launch(launcher));
        String taps = System.getProperty("taps", "");
        // "".split(",") gives one empty string, so with no taps the loop must get an empty array
        // instead.
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View target = find(activity.getWindow().getDecorView(), text.trim());
            if (target == null) {
                throw new AssertionError("Nothing on screen reads \"" + text + "\"");
            }
            // A label takes no click itself: the tap goes to the view that holds it, such as a tab.
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A tap may start another screen, which then becomes the one searched and drawn.
            activity = follow(activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        // The qualifiers give a 411 x 891 dp screen at xxhdpi, three pixels per dp, so a decor
        // view filling the screen measures 1233 x 2673 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels rather than an empty canvas.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Goes on to each activity the current one starts, as the system would. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        // An intent with no component, such as an implicit share, ends the walk, because launch()
        // needs a class name.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = launch(next);
        }
        return activity;
    }

    private static View find(View view, String text) {
        // GONE and INVISIBLE views hide their whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so where views overlap the one drawn on top
            // wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Only an exact, whole-text match counts; a container matches only through its children.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are skipped so the printout lists only visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
