/*
 * Collects booleans in a growable array, appending after the given buffer's existing contents,
 * with at least ten slots after construction.
 */
package app.core

// Primitive arrays

internal class BooleanBuilder(bufferWithData: BooleanArray) :
    PrimitiveArrayBuilder<BooleanArray>() {
    private var data = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun getPosition(): Int = size

    override fun ensureCapacity(requiredCapacity: Int) {
        // Grows to double the size or to the requirement, whichever is larger: 10 slots needing 11
        // become 20.
        if (data.size < requiredCapacity) data = data.copyOf(maxOf(requiredCapacity, data.size * 2))
    }

    fun append(c: Boolean) {
        ensureCapacity()
        data[getPosition()] = c
        size = getPosition() + 1
    }

    override fun build(): BooleanArray = data.copyOf(getPosition())
}
