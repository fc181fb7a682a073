package app.core;

/**
 * Makes the animation a touch effect plays on its drawable.
 */
interface EffectCreator {
}
