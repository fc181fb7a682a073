// Stand-in for GalleryFinal's ThemeConfig (not served), under the names the app calls. The app's own gallery
// keeps its own look, so the colours are taken and not used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    /** ThemeConfig.Builder: title bar, text, icon, fab, check and background colours / drawables. */
    public static class Builder {
        public Builder setTitleBarBgColor(int value) { return this; }
        public Builder setTitleBarTextColor(int value) { return this; }
        public Builder setTitleBarIconColor(int value) { return this; }
        public Builder setFabNornalColor(int value) { return this; }
        public Builder setFabPressedColor(int value) { return this; }
        public Builder setIconBack(int value) { return this; }
        public Builder setCheckNornalColor(int value) { return this; }
        public Builder setCheckSelectedColor(int value) { return this; }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
