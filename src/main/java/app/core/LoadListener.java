/*
 * Callback pair for photo loading: first a start signal, then the list of folder names.
 */
package app.core;

import java.util.List;

/**
 * Told when the gallery starts reading the device's photos and when they are in, with the folder names found.
 */
public interface LoadListener {
    void onLoadingStarted();

    void onPhotosLoaded(List<String> folders);
}
