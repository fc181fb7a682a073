/*
 * An EffectCreator implementation that declares no members of its own.
 */
package app.core;

class DefaultEffectCreator implements EffectCreator {
}
