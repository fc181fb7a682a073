/*
 * Abstract base for a widget value that other objects depend on. It holds the owning widget, an
 * axis type, the value, a resolved flag and the list of dependents, and each subclass defines
 * setResolvedValue.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a widget that others depend on; once resolved it tells its dependents.
 */
abstract class Anchor {
    final Widget widget;
    AnchorType type;
    public int value;
    public boolean resolved;
    List<Dependent> dependents = new ArrayList<>();

    Anchor(Widget widget) {
        this.widget = widget;
    }

    public abstract void setResolvedValue(int value);
}
