// Stand-in for the analytics service (not served): events go to the log only.
package app.core

import android.util.Log

object AnalyticsTracker {

    private const val TAG = "AnalyticsTracker"

    fun track(eventName: String) {
        Log.d(TAG, eventName)
    }
}
