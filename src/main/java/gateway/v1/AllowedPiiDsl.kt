package gateway.v1

/** Kotlin DSL for building `AllowedPii` messages. */
public object AllowedPiiKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker // marks the DSL as an official Protobuf type builder
  public class Dsl private constructor(
    private val _builder: gateway.v1.AllowedPiiOuterClass.AllowedPii.Builder
  ) {
    /**
     * Internal but published, so public inline functions such as copy can reach it. This is the
     * only way to wrap a builder.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.AllowedPiiOuterClass.AllowedPii.Builder): Dsl = Dsl(builder)
    }

    /** Constructs the immutable instance, ending builder configuration. */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.AllowedPiiOuterClass.AllowedPii = _builder.build()

    /** Clears the `idfa` field. */
    public fun clearIdfa() {
      _builder.clearIdfa()
    }


    /** Clears the `idfv` field. */
    public fun clearIdfv() {
      _builder.clearIdfv()
    }
    /**
     * Delegates to the wrapped builder, and no state is kept in this class.
     */
    public var idfa: kotlin.Boolean
      @JvmName("getIdfa")
      get() = _builder.getIdfa()
      @JvmName("setIdfa")
      set(value) {
        _builder.setIdfa(value)
      }
    public var idfv: kotlin.Boolean
      @JvmName("getIdfv")
      get() = _builder.getIdfv()
      @JvmName("setIdfv")
      set(value) {
        _builder.setIdfv(value)
      }

  }
}
