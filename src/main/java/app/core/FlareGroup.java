/*
 * Holds the flares that make up one lens flare effect; the list is kept as given, not copied.
 */
package app.core;

import com.ralviria.foldergallery.custom.flares.FlareView;

import java.util.List;

/** The pictures of one lens flare, laid out by FlareView. */
public class FlareGroup {
    private final List<FlareView.Flare> flares;

    public FlareGroup(List<FlareView.Flare> flares) {
        this.flares = flares;
    }

    public List<FlareView.Flare> getFlares() {
        return flares;
    }
}
