// Stand-in for the Unity Ads SCAR adapter (not served): fills a store with query info; no network, so it stays empty.
package app.core;

import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoSupplier {

    private final QueryInfoStore<QueryInfo> store;

    public QueryInfoSupplier(QueryInfoStore<QueryInfo> store) {
        this.store = store;
    }
}
