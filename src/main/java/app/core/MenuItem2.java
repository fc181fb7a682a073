package app.core;

/**
 * One entry of an editor's bottom menu: its label and icon.
 */
public class MenuItem2 {
    public final String title;
    public final int iconRes;

    public MenuItem2(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
