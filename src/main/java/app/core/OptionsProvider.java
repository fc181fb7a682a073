/*
 * Declares a source of a non-null set of Glide request managers.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Set;

public interface OptionsProvider {
    @NonNull
    Set<com.bumptech.glide.RequestManager> getDescendants();
}
