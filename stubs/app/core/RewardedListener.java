// Stand-in for the Unity Ads SCAR adapter (not served): hears of a rewarded ad.
package app.core;

public interface RewardedListener {
}
