/*
 * Nests the DiskCacheProvider hook, which hands out a Glide DiskCache on request.
 */
package app.core;

import com.bumptech.glide.load.engine.cache.DiskCache;

/** Holds the hook through which a {@link DecodeJob} reaches the disk cache. */
final class DecodeRunner {
    interface DiskCacheProvider {
        DiskCache getDiskCache();
    }
}
