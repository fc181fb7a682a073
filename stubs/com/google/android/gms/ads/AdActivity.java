// Stand-in for Google Mobile Ads' ad activity (not served); never started.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
