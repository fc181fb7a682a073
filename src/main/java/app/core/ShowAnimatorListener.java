package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the album list visible as the fade-in started in toggleAlbumList starts, so the fade shows.
 */
class ShowAnimatorListener extends AnimatorListenerAdapter {
    final ImageSelectFragment fragment;

    ShowAnimatorListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        ImageSelectFragment.getAlbumRecycler(fragment).setVisibility(View.VISIBLE);
    }
}
