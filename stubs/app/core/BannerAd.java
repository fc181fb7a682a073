// Stand-in for the Unity Ads SCAR adapter (not served): a banner; no network, it never loads.
package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alroren.core.AdConfig;
import com.google.android.gms.ads.query.QueryInfo;

public class BannerAd {

    public BannerAd(Context context, QueryInfo queryInfo, RelativeLayout wrapper, AdSpec spec, int adWidth,
                    int adHeight, Provider<AdConfig> config, BannerListener listener) {
    }

    public void load(AdLoadedListener listener) {
    }
}
