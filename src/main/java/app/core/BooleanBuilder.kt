package app.core

import app.core.he5

// Primitive arrays

internal class BooleanBuilder(bufferWithData: BooleanArray) :
    he5<BooleanArray>() {
    private var data = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        // Guarantees room for at least 10 elements from the start.
        VTDGYE(10)
    }

    override fun lMBPdK(): Int = size

    override fun VTDGYE(requiredCapacity: Int) {
        // Grows to at least double, so a full 10-slot buffer becomes 20.
        if (data.size < requiredCapacity) data = data.copyOf(maxOf(requiredCapacity, data.size * 2))
    }

    fun append(c: Boolean) {
        VTDGYE()
        data[lMBPdK()] = c
        size = lMBPdK() + 1
    }

    /**
     * Returns a copy trimmed to the used length, not the spare capacity.
     */
    override fun lsMnbA(): BooleanArray = data.copyOf(lMBPdK())
}
