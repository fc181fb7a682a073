// Stand-in for the ad SDK behind BaseAdLoader (not served): the callback a loader is given.
package app.core;

public interface AdCallback {
}
