package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Static helpers that tint drawables and read colors, drawables and attributes using the context's
 * theme.
 */
public class TintHelper {

    /**
     * Wraps the given {@link Drawable} and applies a {@link ColorStateList} to it.
     *
     * @param drawable  the target drawable.
     * @param tintColorResId the color resource of the {@link ColorStateList}.
     */
    public static Drawable tintList(Context context, Drawable drawable, @ColorRes int tintColorResId) {
        // The tint is set on the wrapper, so the returned drawable must be used, not the argument.
        Drawable mWrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(mWrapped, getColorStateList(context, tintColorResId));
        return mWrapped;
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int colorRes) {
        // This theme-aware overload requires API level 23; getColor(int, Theme) below does too.
        return context.getResources().getColorStateList(colorRes, context.getTheme());
    }

    /**
     * Wraps the given {@link Drawable} and tints it with a single color.
     *
     * @param drawable the target drawable.
     * @param tintColorResId  the color resource to set.
     */
    public static Drawable tintColor(Context context, Drawable drawable, @ColorRes int tintColorResId) {
        Drawable mWrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(mWrapped, getColor(context, tintColorResId));
        return mWrapped;

    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    /*
    * Use the drawable resource to tint it with a color
    * */
    public static Drawable tintDrawableResource(Context context,
                                                @DrawableRes int drawableResId,
                                                @ColorRes int tintColor) {
        // mutate() keeps the tint from reaching other drawables loaded from the same resource,
        // which share state.
        Drawable mWrapped = getDrawable(context, drawableResId).mutate();
        mWrapped = tintColor(context, mWrapped, tintColor);
        return mWrapped;

    }

    /*
    * Use the drawable resource to tint it with a colorStateList
    * */
    public static Drawable tintDrawableResourceList(Context context,
                                                    @DrawableRes int drawableResId,
                                                    @ColorRes int tintColors) {
        Drawable mWrapped = getDrawable(context, drawableResId).mutate();
        mWrapped = tintList(context, mWrapped, tintColors);
        return mWrapped;

    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return context.getResources().getDrawable(drawableRes, context.getTheme());
    }

    /**
     * Resolve the value of an attribute
     */
    @CheckResult
    public static int resolveAttrValue(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A reference keeps the target id in data. Otherwise the id the value came from is
        // returned, which is 0 for a literal value or an unresolved attribute.
        if (value.type == TypedValue.TYPE_REFERENCE) {
            return value.data;
        } else {
            return value.resourceId;
        }
    }

}
