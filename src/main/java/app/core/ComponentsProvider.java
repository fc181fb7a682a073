/*
 * Abstracts reading Firebase component lists from a registrar; PROVIDER simply returns the
 * registrar's own getComponents result.
 */
package app.core;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsProvider {
    ComponentsProvider PROVIDER = ComponentRegistrar::getComponents;

    List<Component<?>> collectComponents(ComponentRegistrar registrar);
}
