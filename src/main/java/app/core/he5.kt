package app.core

// The primitive-array builder base (kotlinx-serialization's own is internal to its module).
internal abstract class he5<Array> internal constructor() {
    internal abstract fun lMBPdK(): Int

    internal abstract fun VTDGYE(requiredCapacity: Int = lMBPdK() + 1)

    internal abstract fun lsMnbA(): Array
}
