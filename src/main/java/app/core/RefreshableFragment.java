/*
 * One method, so a screen can be told to reload without its class being known.
 */
package app.core;

/**
 * A screen in main_container that reloads its list when saved items are deleted elsewhere.
 */
public interface RefreshableFragment {
    void refresh();
}
