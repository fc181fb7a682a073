/*
 * Immutable pair of a label and an icon resource id for a menu entry.
 */
package app.core;

/**
 * One entry of an editor's bottom menu: its label and icon.
 */
public class EditorMenuItem {
    public final String title;
    public final int iconRes;

    public EditorMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
