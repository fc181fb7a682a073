/*
 * Has one constant, and the setRotation methods that take it ignore it.
 */
package com.soltara.filter.gpu;

/** Orientation of the image handed to a renderer. */
public enum Rotation {
    NORMAL
}
