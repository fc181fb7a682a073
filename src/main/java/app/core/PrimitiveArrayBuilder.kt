/*
 * ensureCapacity defaults to room for one element beyond the current position; build returns the
 * finished array.
 */
package app.core

// The primitive-array builder base (kotlinx-serialization's own is internal to its module).
internal abstract class PrimitiveArrayBuilder<Array> internal constructor() {
    internal abstract fun getPosition(): Int

    internal abstract fun ensureCapacity(requiredCapacity: Int = getPosition() + 1)

    internal abstract fun build(): Array
}
