// Stand-in for GalleryFinal's FunctionConfig (not served), under the names the app calls. The app's own gallery
// has its own functions, so the switches are taken and not used.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    /** FunctionConfig.Builder: camera, edit, crop, rotate, preview, force-crop switches. */
    public static class Builder {
        public Builder setEnableCamera(boolean value) { return this; }
        public Builder setEnableEdit(boolean value) { return this; }
        public Builder setEnableCrop(boolean value) { return this; }
        public Builder setEnableRotate(boolean value) { return this; }
        public Builder setEnablePreview(boolean value) { return this; }
        public Builder setForceCrop(boolean value) { return this; }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
