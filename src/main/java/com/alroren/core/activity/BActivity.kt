/*
 * Base activity that reports each pause and resume to ActivityTracker, after the superclass call,
 * for every subclass.
 */
package com.alroren.core.activity

import androidx.appcompat.app.AppCompatActivity
import app.core.ActivityTracker

open class BActivity : AppCompatActivity() {
    override fun onPause() {
        super.onPause()
        ActivityTracker.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.onResume(this)
    }
}
