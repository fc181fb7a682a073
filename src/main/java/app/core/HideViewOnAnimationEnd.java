/*
 * Fade-out listener for the trim screen's play button: when the alpha animation ends it reads the
 * button through the fragment's static accessor and, if present, sets it to GONE.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    final TrimVideoFragment fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (TrimVideoFragment.playButtonOf(fragment) != null) {
            TrimVideoFragment.playButtonOf(fragment).setVisibility(View.GONE);
        }
    }

    HideViewOnAnimationEnd(TrimVideoFragment trimVideoFragment) {
        super();
        fragment = trimVideoFragment;
    }
}
