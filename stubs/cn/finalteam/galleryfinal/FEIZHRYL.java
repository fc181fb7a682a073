// Stand-in for GalleryFinal's FunctionConfig (not served), under the names the app calls. The app's own gallery
// has its own functions, so the switches are taken and not used.
package cn.finalteam.galleryfinal;

public class FEIZHRYL {

    /** FunctionConfig.Builder: camera, edit, crop, rotate, preview, force-crop switches. */
    public static class FEIZHRYL_2 {
        public FEIZHRYL_2 WdBoWE(boolean value) { return this; }
        public FEIZHRYL_2 ltYqbu(boolean value) { return this; }
        public FEIZHRYL_2 UNHeOj(boolean value) { return this; }
        public FEIZHRYL_2 sVfWpR(boolean value) { return this; }
        public FEIZHRYL_2 HpXWtC(boolean value) { return this; }
        public FEIZHRYL_2 IOgBBd(boolean value) { return this; }

        public FEIZHRYL mMWhtp() {
            return new FEIZHRYL();
        }
    }
}
