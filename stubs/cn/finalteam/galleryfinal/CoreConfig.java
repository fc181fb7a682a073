// Stand-in for GalleryFinal's CoreConfig (not served), under the names the app calls: the activity the gallery
// opens from, its image loader, theme and options.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public class CoreConfig {
    final Activity activity;

    CoreConfig(Activity activity) {
        this.activity = activity;
    }

    /** CoreConfig.Builder(Context, ImageLoader, ThemeConfig). */
    public static class Builder {
        private final Activity activity;

        /**
         * The image loader and theme are ignored here, unlike GalleryFinal's builder, which keeps
         * both for its gallery screens.
         */
        public Builder(Activity activity, ImageLoader imageLoader, ThemeConfig theme) {
            this.activity = activity;
        }

        /** setFunctionConfig. */
        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        /** setPauseOnScrollListener. */
        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        /** setNoAnimcation. */
        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(activity);
        }
    }
}
