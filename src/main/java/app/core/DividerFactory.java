/*
 * Builds a solid GradientDrawable in the gallery divider colour. Its height is the given dp in
 * pixels; 1dp at density 2.0 gives 2px.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Makes the thin line drawn between drawer rows.
 */
public class DividerFactory {

    public static Drawable createDivider(Context context, int heightDp) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(ContextCompat.getColor(context, R.color.gallery_divider));
        // Width 0, since whoever draws it sets the bounds; the height becomes the intrinsic
        // height.
        divider.setSize(0, DensityUtils.dpToPx(context, heightDp));
        return divider;
    }
}
