package app.core;

import androidx.annotation.NonNull;

/**
 * Callers must pass non-null messages, keys and handlers.
 */
@GroupRestriction(GroupRestriction.RestrictScope.LIBRARY_GROUP)
public interface ErrorReporter
{
    void reportError(@NonNull final String message);
    
    void setHandler(@NonNull final String key, @NonNull final ErrorHandler handler);
}
