// Stand-in for the Unity Ads SCAR adapter (not served): a rewarded ad; no network, it never loads.
package app.core;

import android.content.Context;

import com.alroren.core.AdConfig;
import com.google.android.gms.ads.query.QueryInfo;

public class RewardedAd {

    public RewardedAd(Context context, QueryInfo queryInfo, AdSpec spec, Provider<AdConfig> config,
                  RewardedListener listener) {
    }

    public void load(AdLoadedListener listener) {
    }
}
