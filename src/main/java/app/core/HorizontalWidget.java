/*
 * Declares a Widget subtype that adds no members of its own.
 */
package app.core;

class HorizontalWidget extends Widget {
}
