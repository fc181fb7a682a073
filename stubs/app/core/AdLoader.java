// Stand-in for the Unity Ads SCAR adapter (not served): loads the three kinds of ad.
package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

public interface AdLoader {

    void loadBanner(Context context, RelativeLayout wrapper, AdSpec spec, int adWidth, int adHeight,
                    BannerListener listener);

    void loadInterstitial(Context context, AdSpec spec, InterstitialListener listener);

    void loadRewarded(Context context, AdSpec spec, RewardedListener listener);
}
