/*
 * A holder with a private constructor, used only for its nested RendererType enum, which keys the
 * track maps of Player.
 */
package app.core;

public final class RendererInfo {

    private RendererInfo() {
    }

    /**
     * The kinds of track a player renders.
     */
    public enum RendererType {
        AUDIO, VIDEO, CLOSED_CAPTION, METADATA
    }
}
