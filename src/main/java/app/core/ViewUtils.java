/*
 * Gives Java callers a static way to set a view's accessibility content description.
 */
package app.core;

import android.view.View;

/**
 * View helpers called from Java (ViewUtils.kt's extensions compile to ViewUtilsKt).
 */
public class ViewUtils {

    public static void setContentDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }
}
