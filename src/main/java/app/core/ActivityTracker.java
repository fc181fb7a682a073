/*
 * Holds a weak handle to the most recently resumed activity. onResume always replaces it, and
 * onPause clears it only when the pausing activity is the one currently held.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front: BActivity reports each resume and pause.
 */
public final class ActivityTracker {

    /**
     * Weak, so a held activity can still be garbage collected. It starts empty, so get() returns
     * null until the first resume.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void onResume(Activity activity) {
        // Replaces the handle on every call, even for an activity already held, so the latest
        // resume always wins.
        resumed = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        // Identity check: a late pause from an older activity, arriving after a newer one has
        // resumed, leaves the newer one in place.
        if (resumed.get() == activity) {
            resumed.clear();
        }
    }
}
