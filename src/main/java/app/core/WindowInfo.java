/*
 * Carries three playlist positions in one immutable value; all fields are final, so a change of
 * position means building a new WindowInfo.
 */
package app.core;

/**
 * Indexes of the previous, current and next item in the player's playlist (-1 when there is none).
 */
public class WindowInfo {
    public final int previousWindowIndex;
    public final int currentWindowIndex;
    public final int nextWindowIndex;

    public WindowInfo(int previousWindowIndex, int currentWindowIndex, int nextWindowIndex) {
        this.previousWindowIndex = previousWindowIndex;
        this.currentWindowIndex = currentWindowIndex;
        this.nextWindowIndex = nextWindowIndex;
    }
}
