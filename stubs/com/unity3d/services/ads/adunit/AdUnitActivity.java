// Stand-in for Unity Ads' ad activity (not served); never started.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
