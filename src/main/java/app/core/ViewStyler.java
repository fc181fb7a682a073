/*
 * Sets a TextView's style to italic, using its current typeface as the base.
 */
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

/** Marks a hint line: italic text. */
public class ViewStyler {
    public static void applyStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
    }
}
