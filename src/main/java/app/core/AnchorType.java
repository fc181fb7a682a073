/*
 * Names the two axes an Anchor's value can belong to: horizontal and vertical dimension.
 */
package app.core;

enum AnchorType {
    HORIZONTAL_DIMENSION, VERTICAL_DIMENSION
}
