/*
 * Small view and float helpers for scaling, detaching, reading screen position, waiting for layout
 * and interpolating.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.math.max
import kotlin.math.min

fun View.setUniformScale(factor: Float) {
    scaleX = factor; scaleY = factor
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun View.getLocationOnScreen(): IntArray =
    IntArray(2).also { getLocationOnScreen(it) }

/** Clamps value between [floor] and [ceil]. */
fun Float.clamp(floor: Float, ceil: Float) = min(ceil, max(floor, this))

/**
 * Weights x by this and y by the remainder: 0.25.mix(4, 8) is 1 + 6 = 7.
 */
fun Float.mix(x: Float, y: Float) = x * this + y * (1f - this)

inline fun <T : View> T.doOnLayout(crossinline onLaidOut: (T) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Waits until both sizes are positive, then removes itself before the callback, so the
            // callback runs only once.
            if (this@doOnLayout.measuredHeight > 0 && this@doOnLayout.measuredWidth > 0) {
                this@doOnLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onLaidOut(this@doOnLayout)
            }
        }
    })
}

/**
 * Converts a normalised linear factor in the [edge0] .. [edge1] range to an interpolated value using Hermite polynomials
 */
fun Float.smoothStep(edge0: Float, edge1: Float): Float {
    // Clamping keeps inputs outside the edges flat at 0 or 1; a midpoint gives t = 0.5, and 0.25 *
    // 2 = 0.5.
    val t = ((this - edge0) / (edge1 - edge0)).clamp(0f, 1f)
    return t * t * (3 - 2 * t)
}
