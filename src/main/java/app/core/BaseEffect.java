/*
 * Pairs a drawable of type T with the EffectCreator for its animation; both are fixed at
 * construction and visible to subclasses.
 */
package app.core;

import android.graphics.drawable.Drawable;

/**
 * A touch effect: the drawable it shows and the creator of its animation.
 */
abstract class BaseEffect<T extends Drawable> {
    protected final T drawable;
    protected final EffectCreator effectCreator;

    BaseEffect(T drawable, EffectCreator effectCreator) {
        this.drawable = drawable;
        this.effectCreator = effectCreator;
    }
}
