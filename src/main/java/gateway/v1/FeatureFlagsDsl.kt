/*
 * Wraps a FeatureFlags protobuf builder in a Kotlin DSL so its two boolean flags can be read, set
 * or cleared with property syntax. The companion's _create wraps a builder, the caller then
 * changes fields through the DSL, and _build turns that same builder into an immutable message.
 * Every accessor and clear call writes straight through to the one wrapped builder.
 */
package gateway.v1

/** Kotlin DSL for building `FeatureFlags` messages. */
public object FeatureFlagsDsl {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker // marks the DSL as an official Protobuf type builder
  public class Dsl private constructor(
    private val _builder: gateway.v1.NativeConfigurationOuterClass.FeatureFlags.Builder
  ) {
    /**
     * The constructor is private, so this factory is the only way to get a Dsl around an existing
     * builder.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.NativeConfigurationOuterClass.FeatureFlags.Builder): Dsl = Dsl(builder)
    }

    /** Constructs the immutable instance, ending builder configuration. */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.NativeConfigurationOuterClass.FeatureFlags = _builder.build()

    /** Clears the `opengl_gpu_enabled` field. */
    public fun clearOpenglGpuEnabled() {
      _builder.clearOpenglGpuEnabled()
    }


    /** Clears the `opportunity_id_placement_validation` field. */
    public fun clearOpportunityIdPlacementValidation() {
      // Clearing returns the field to its proto default, so the getter below then reads false.
      _builder.clearOpportunityIdPlacementValidation()
    }
    public var openglGpuEnabled: kotlin.Boolean
      @JvmName("getOpenglGpuEnabled")
      get() = _builder.getOpenglGpuEnabled()
      @JvmName("setOpenglGpuEnabled")
      set(value) {
        _builder.setOpenglGpuEnabled(value)
      }
    public var opportunityIdPlacementValidation: kotlin.Boolean
      @JvmName("getOpportunityIdPlacementValidation")
      get() = _builder.getOpportunityIdPlacementValidation()
      @JvmName("setOpportunityIdPlacementValidation")
      set(value) {
        _builder.setOpportunityIdPlacementValidation(value)
      }

  }
}
