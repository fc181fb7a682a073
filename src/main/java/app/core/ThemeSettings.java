/*
 * Process-wide singleton holding the index of the chosen ThemeType; the index must stay within
 * ThemeType.values().
 */
package app.core;

/** The theme chosen in the music-video editor's theme strip: a position in ThemeType. */
public class ThemeSettings {
    private static final ThemeSettings instance = new ThemeSettings();
    private int selectedPosition;

    public static ThemeSettings getInstance() {
        return instance;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public String getSelectedThemeName() {
        // An enum's toString is its constant name, so position 1 gives SLIDE_LEFT, not the
        // transition string.
        return ThemeType.values()[selectedPosition].toString();
    }
}
