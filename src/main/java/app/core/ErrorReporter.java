/*
 * Interface, limited to its library group, that reports error messages and registers error
 * handlers under string keys.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ErrorReporter
{
    void reportError(@NonNull final String message);
    
    void setHandler(@NonNull final String key, @NonNull final ErrorHandler handler);
}
