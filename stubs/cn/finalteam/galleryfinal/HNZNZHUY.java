// Stand-in for GalleryFinal's CoreConfig (not served), under the names the app calls: the activity the gallery
// opens from, its image loader, theme and options.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public class HNZNZHUY {
    final Activity activity;

    HNZNZHUY(Activity activity) {
        this.activity = activity;
    }

    /** The image loader GalleryFinal takes. */
    public interface ImageLoader {
    }

    /** The list's pause-on-scroll listener GalleryFinal takes. */
    public interface PauseOnScrollListener {
    }

    /** CoreConfig.Builder(Context, ImageLoader, ThemeConfig). */
    public static class FEIZHRYL {
        private final Activity activity;

        public FEIZHRYL(Activity activity, ImageLoader imageLoader, CAJOHMNQ theme) {
            this.activity = activity;
        }

        /** setFunctionConfig. */
        public FEIZHRYL UDRxqt(cn.finalteam.galleryfinal.FEIZHRYL config) {
            return this;
        }

        /** setPauseOnScrollListener. */
        public FEIZHRYL QGMZGC(PauseOnScrollListener listener) {
            return this;
        }

        /** setNoAnimcation. */
        public FEIZHRYL UbRGMW(boolean noAnimation) {
            return this;
        }

        public HNZNZHUY ILaDbH() {
            return new HNZNZHUY(activity);
        }
    }
}
