// Stand-in for the Unity Ads SCAR adapter (not served): hears of a interstitial ad.
package app.core;

public interface InterstitialListener {
}
