/*
 * Declares a size-bounded store of Glide resources keyed by Key. Callers read the current and
 * maximum size, put and remove entries, clear memory or trim it by level, and scale the limit with
 * a multiplier. A listener can be registered to receive resources that are removed.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface DataSourceCallback
{
    long getCurrentSize();
    
    long getMaxSize();
    
    void clearMemory();
    
    void trimMemory(final int level);
    
    /**
     * This may return null, and put accepts a null value, so callers must check both.
     */
    @Nullable
    Resource<?> remove(@NonNull final Key key);
    
    @Nullable
    Resource<?> put(@NonNull final Key key, @Nullable final Resource<?> resource);
    
    void setResourceRemovedListener(@NonNull final Listener listener);
    
    void setSizeMultiplier(final float multiplier);
    
    public interface Listener
    {
        /**
         * Receives a non-null resource, unlike put, which accepts null.
         */
        void onResult(@NonNull final Resource<?> resource);
    }
}
