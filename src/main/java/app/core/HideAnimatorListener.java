/*
 * Hides the album list once the fade-out started in ImageSelectFragment.toggleAlbumList has
 * finished, reaching the list through the static getAlbumRecycler accessor.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ImageSelectFragment fragment;

    HideAnimatorListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ImageSelectFragment.getAlbumRecycler(fragment).setVisibility(View.GONE);
    }
}
