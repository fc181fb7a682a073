// Stand-in for the ad library's ad settings (not served): read from the BTBApp the app extends.
package com.alroren.core;

public final class AdConfig {

    /** Set when the app starts (BTBApp.onCreate). */
    public static AdConfig instance;

    private final BTBApp app;

    AdConfig(BTBApp app) {
        this.app = app;
    }

    public boolean isTestMode() {
        return app.isDebugMode();
    }

    /** The native ad unit. */
    public AdUnit adUnit() {
        return new AdUnit(app.nativeAdIdRes());
    }

    public static final class AdUnit {

        private final int resId;

        AdUnit(int resId) {
            this.resId = resId;
        }

        public int resId() {
            return resId;
        }
    }
}
