package app.core;

/**
 * A laid-out widget whose dimensions Anchors resolve.
 */
abstract class Widget {
}
