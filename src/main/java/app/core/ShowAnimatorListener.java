package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the album list visible once the fade-in started in toggleAlbumList ends.
 */
class ShowAnimatorListener extends AnimatorListenerAdapter {
    final ImageSelectFragment fragment;

    ShowAnimatorListener(ImageSelectFragment obj) {
        this.fragment = obj;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        ImageSelectFragment.getAlbumRecycler(fragment).setVisibility(View.VISIBLE);
    }
}
