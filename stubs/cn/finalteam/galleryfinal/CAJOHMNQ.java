// Stand-in for GalleryFinal's ThemeConfig (not served), under the names the app calls. The app's own gallery
// keeps its own look, so the colours are taken and not used.
package cn.finalteam.galleryfinal;

public class CAJOHMNQ {

    /** ThemeConfig.Builder: title bar, text, icon, fab, check and background colours / drawables. */
    public static class FEIZHRYL {
        public FEIZHRYL TCsRPk(int value) { return this; }
        public FEIZHRYL vMqpBF(int value) { return this; }
        public FEIZHRYL amnyFa(int value) { return this; }
        public FEIZHRYL ltYqbu(int value) { return this; }
        public FEIZHRYL LaPKDX(int value) { return this; }
        public FEIZHRYL yESuVw(int value) { return this; }
        public FEIZHRYL HpXWtC(int value) { return this; }
        public FEIZHRYL UNHeOj(int value) { return this; }

        public CAJOHMNQ WowSiw() {
            return new CAJOHMNQ();
        }
    }
}
