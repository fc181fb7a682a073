// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package com.google.android.gms.ads;
import android.content.Context;
import android.view.View;
public class AdView extends View {
    public AdView(Context c) { super(c); }
    public void setAdUnitId(String s) {}
    public void setAdSize(AdSize s) {}
    public void loadAd(AdRequest r) {}
}
