/*
 * Forwards add and remove requests for drawables and views to the overlay of one ViewGroup,
 * fetched once at construction. A click on a view removes it from the overlay and a long click
 * adds it, so the listener callbacks edit the overlay directly.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class GroupOverlayWrapper implements ViewActionListener {
    private final ViewGroupOverlay overlay;

    GroupOverlayWrapper(@NonNull ViewGroup root) {
        overlay = root.getOverlay();
    }

    @Override
    public void removeDrawable(@NonNull Drawable d) {
        overlay.remove(d);
    }

    @Override
    public void onViewClick(@NonNull View v) {
        overlay.remove(v);
    }

    @Override
    public void addDrawable(@NonNull Drawable d) {
        overlay.add(d);
    }

    @Override
    public void onViewLongClick(@NonNull View v) {
        overlay.add(v);
    }

}
