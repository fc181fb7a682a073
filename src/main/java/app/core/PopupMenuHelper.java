/*
 * Adds nothing to PopupMenu; it only forwards the context and anchor view, so menus are built and
 * shown as with PopupMenu itself.
 */
package app.core;

import android.content.Context;
import android.view.View;

import android.widget.PopupMenu;

/** A popup menu anchored to a view (the format and bitrate choosers). */
public class PopupMenuHelper extends PopupMenu {

    public PopupMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }
}
