// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded.
package app.core;

public interface AdLoadedListener {
    void onAdLoaded();
}
