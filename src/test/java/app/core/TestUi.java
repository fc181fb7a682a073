/*
 * Shared Robolectric helpers for the screen tests, all static. waitFor alternates 50 ms of
 * main-looper time with a real sleep, so work posted back from worker threads gets run. cell
 * forces a measure and layout pass so a RecyclerView binds its holders. find does a depth-first
 * search of the visible view tree for an exact text. sheetAction uses find to locate a row and
 * then the menu action in the newest dialog.
 */
package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for background work, a list's cell laid out as on a phone, a text on screen and a row's item menu. */
public final class TestUi {

    /**
     * The private constructor stops instances; callers use the static helpers only.
     */
    private TestUi() {
    }

    /** Runs the main looper, its clock moving on, until done holds (30 s at most); work on other threads goes on meanwhile. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 50 ms give the 30 s bound. The condition is checked before each round, so
        // one that already holds returns without idling.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Advancing looper time does not run other threads; the real sleep gives them time to
            // post results.
            Thread.sleep(20);
        }
        // Without this assert a timeout would return quietly instead of failing the test.
        assertTrue(done.getAsBoolean());
    }

    /** The holder at position of the list, laid out 1080 px wide. */
    public static RecyclerView.ViewHolder cell(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Without a measure and layout pass the list has no holders, and
        // findViewHolderForAdapterPosition returns null. AT_MOST lets the height wrap its rows up
        // to 1920 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Returns null for a position whose row falls outside the laid-out height.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The shown text view below view that reads text. */
    public static View find(View view, String text) {
        // A hidden or gone subtree is skipped whole, so text in a collapsed part never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order, and the first hit wins before the group
                // itself is tested.
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        // contentEquals compares characters exactly and is case-sensitive.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    /** Opens the row's item menu and picks the action. */
    public static void sheetAction(View list, String row, String action) {
        View item = find(list, row);
        while (item.findViewById(R.id.btn_more) == null) item = (View) item.getParent();
        item.findViewById(R.id.btn_more).performClick();
        // Idling lets the menu dialog show before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu lives in its own dialog window, so the search starts at that window's decor
        // view rather than at the list.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
