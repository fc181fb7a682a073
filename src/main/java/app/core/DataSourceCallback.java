package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface DataSourceCallback
{
    long getDuration();
    
    long getPosition();
    
    void onStart();
    
    void onStatus(final int level);
    
    /**
     * This may return null, and onResolve accepts a null value, so callers must check both.
     */
    @Nullable
    Resource<?> onLookup(@NonNull final Key key);
    
    @Nullable
    Resource<?> onResolve(@NonNull final Key key, @Nullable final Resource<?> value);
    
    void setListener(@NonNull final Listener listener);
    
    void setRate(final float rate);
    
    public interface Listener
    {
        void onResult(@NonNull final Resource<?> resource);
    }
}
