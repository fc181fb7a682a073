package app.core;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

/**
 * Single shared instance; both overloads delegate to ExtractorFactories, the URI one passing this
 * factory along.
 */
public final class ExtractorFactory implements com.applovin.exoplayer2.e.l {
    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    private ExtractorFactory() {
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return ExtractorFactories.createDefaultExtractors();
    }
}
