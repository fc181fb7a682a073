// Stand-in for the Unity Ads SCAR adapter (not served): hears of a banner ad.
package app.core;

public interface BannerListener {
}
