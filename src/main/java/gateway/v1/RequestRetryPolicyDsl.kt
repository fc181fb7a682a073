/*
 * Exposes the request retry policy protobuf builder through a Kotlin DSL. Every property and clear
 * function passes through to a single builder, and the DSL keeps no state of its own. An instance
 * is created around a builder by _create, changed through its members, and finished with _build.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

public object RequestRetryPolicyKt {
  /**
   * All accessors read and write _builder directly. Several DSL instances that share one builder
   * therefore share its values.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @ProtoDslMarker
  public class RequestRetryPolicyDsl private constructor(
    private val `_builder`: NativeConfigurationOuterClass.RequestRetryPolicy.Builder,
  ) {
    public companion object {
      /**
       * Internal but published, so inline DSL entry points can make an instance. It is hidden from
       * Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun `_create`(`builder`: NativeConfigurationOuterClass.RequestRetryPolicy.Builder): RequestRetryPolicyDsl = RequestRetryPolicyDsl(builder)
    }

    /**
     * Returns a message holding the builder's values at the moment of the call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): NativeConfigurationOuterClass.RequestRetryPolicy = _builder.build()

    /**
     * Plain Int pass-through to the builder. No range is checked here.
     */
    public var retryMaxInterval: kotlin.Int
      @JvmName("getRetryMaxInterval")
      get() = _builder.getRetryMaxInterval()
      @JvmName("setRetryMaxInterval")
      set(value) {
        _builder.setRetryMaxInterval(value)
      }

    /**
     * Resets the field to the builder's default value.
     */
    public fun clearRetryMaxInterval() {
      _builder.clearRetryMaxInterval()
    }

    public var maxDuration: kotlin.Int
      @JvmName("getMaxDuration")
      get() = _builder.getMaxDuration()
      @JvmName("setMaxDuration")
      set(value) {
        _builder.setMaxDuration(value)
      }

    /**
     * Stored as a Float exactly as given, with no bounds check in this class.
     */
    public var retryJitterPct: kotlin.Float
      @JvmName("getRetryJitterPct")
      get() = _builder.getRetryJitterPct()
      @JvmName("setRetryJitterPct")
      set(value) {
        _builder.setRetryJitterPct(value)
      }

    public fun clearRetryJitterPct() {
      _builder.clearRetryJitterPct()
    }

    public var shouldStoreLocally: kotlin.Boolean
      @JvmName("getShouldStoreLocally")
      get() = _builder.getShouldStoreLocally()
      @JvmName("setShouldStoreLocally")
      set(value) {
        _builder.setShouldStoreLocally(value)
      }

    public fun clearShouldStoreLocally() {
      _builder.clearShouldStoreLocally()
    }

    /**
     * Float pass-through. The value is not checked or normalized here.
     */
    public var retryScalingFactor: kotlin.Float
      @JvmName("getRetryScalingFactor")
      get() = _builder.getRetryScalingFactor()
      @JvmName("setRetryScalingFactor")
      set(value) {
        _builder.setRetryScalingFactor(value)
      }

    public fun clearRetryScalingFactor() {
      _builder.clearRetryScalingFactor()
    }

    public var retryWaitBase: kotlin.Int
      @JvmName("getRetryWaitBase")
      get() = _builder.getRetryWaitBase()
      @JvmName("setRetryWaitBase")
      set(value) {
        _builder.setRetryWaitBase(value)
      }

    public fun clearRetryWaitBase() {
      _builder.clearRetryWaitBase()
    }

    /**
     * Resets the builder's retry-attempt field to its default value.
     */
    public fun clearRetryAttemptMs() {
      _builder.clearRetryAttemptMs()
    }
  }
}
