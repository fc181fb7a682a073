/*
 * Lists three ad formats: interstitial, rewarded and banner.
 */
package app.core;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
