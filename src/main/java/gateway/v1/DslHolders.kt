/*
 * Wraps protobuf message builders for Kotlin builder blocks. Each holder object contains one
 * wrapper class that keeps a message's Builder privately, a companion factory that wraps a Builder
 * it is given, and a build function that turns the collected fields into the immutable message.
 * The order is always factory, then field setting, then build. The wrappers declare no field
 * accessors, so they only carry the Builder between those calls.
 */
package gateway.v1

// DSL holders that the gateway/v1 builder functions name: each wraps the protoc-generated builder of one message.

/** Kotlin DSL for building `AdDataRefreshRequest` messages. */
public object AdDataRefreshRequestKt {
  /**
   * Opting in allows the protobuf APIs meant for generated code. ProtoDslMarker is a DSL marker:
   * inside a nested builder block, this receiver's members cannot be called implicitly, so an
   * inner block cannot set outer fields by mistake.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: AdDataRefreshRequestOuterClass.AdDataRefreshRequest.Builder
  ) {
    /**
     * The constructor is private, so this factory is the only way to get a wrapper. It stores the
     * given Builder without copying it, so caller and wrapper share one mutable Builder.
     */
    public companion object {
      /**
       * JvmSynthetic hides this from Java sources. PublishedApi lets public inline functions call
       * it although it is internal.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: AdDataRefreshRequestOuterClass.AdDataRefreshRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * build creates the message from the Builder's current fields.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): AdDataRefreshRequestOuterClass.AdDataRefreshRequest = _builder.build()
  }
}

/** Kotlin DSL for building `AdPlayerConfigResponse` messages. */
public object AdPlayerConfigResponseDsl {
  /**
   * The holder object is named with a Dsl suffix instead of Kt, so its wrapper is reached as
   * AdPlayerConfigResponseDsl.Dsl.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse = _builder.build()
  }
}

/** Kotlin DSL for building `CampaignState` messages. */
public object CampaignStateKt {
  /**
   * Several holders name their wrapper just Dsl, so code that imports more than one must qualify
   * it with the holder object.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: CampaignStateOuterClass.CampaignState.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: CampaignStateOuterClass.CampaignState.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): CampaignStateOuterClass.CampaignState = _builder.build()
  }
}

/** Kotlin DSL for building `NativeConfiguration` messages. */
public object NativeConfigurationKt {
  /**
   * NativeConfiguration, RequestTimeoutPolicy and RequestPolicy all take their builders from
   * NativeConfigurationOuterClass, the same generated outer class.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: NativeConfigurationOuterClass.NativeConfiguration.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: NativeConfigurationOuterClass.NativeConfiguration.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): NativeConfigurationOuterClass.NativeConfiguration = _builder.build()
  }
}

/** Kotlin DSL for building `PrivacyUpdateRequest` messages. */
public object PrivacyUpdateRequestDsl {
  /**
   * The wrapper keeps the plain name Dsl inside a holder with a Dsl suffix:
   * PrivacyUpdateRequestDsl.Dsl.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest = _builder.build()
  }
}

/** Kotlin DSL for building `RequestTimeoutPolicy` messages. */
public object RequestTimeoutPolicyDsl {
  /**
   * The message sits inside NativeConfigurationOuterClass, yet its holder is top-level here rather
   * than nested under NativeConfigurationKt.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: NativeConfigurationOuterClass.RequestTimeoutPolicy.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: NativeConfigurationOuterClass.RequestTimeoutPolicy.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): NativeConfigurationOuterClass.RequestTimeoutPolicy = _builder.build()
  }
}

/** Kotlin DSL for building `SessionCounters` messages. */
public object SessionCountersDsl {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: SessionCountersOuterClass.SessionCounters.Builder
  ) {
    /**
     * The factory takes a Builder instead of making one, so the caller picks the starting state,
     * such as a fresh newBuilder() or toBuilder() of an existing message.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: SessionCountersOuterClass.SessionCounters.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): SessionCountersOuterClass.SessionCounters = _builder.build()
  }
}

/** Kotlin DSL for building `AdDataRefreshResponse` messages. */
public object AdDataRefreshResponseKt {
  /**
   * Here the wrapper is AdDataRefreshResponseDsl and the factory is create, without the
   * underscore; only _build keeps it.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class AdDataRefreshResponseDsl private constructor(
    private val _builder: AdDataRefreshResponseOuterClass.AdDataRefreshResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun create(builder: AdDataRefreshResponseOuterClass.AdDataRefreshResponse.Builder): AdDataRefreshResponseDsl = AdDataRefreshResponseDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): AdDataRefreshResponseOuterClass.AdDataRefreshResponse = _builder.build()
  }
}

/** Kotlin DSL for building `Pii` messages. */
public object PiiDsl {
  /**
   * The wrapper class is named Builder and both functions drop the underscore. Inside this class,
   * Builder means the wrapper, while the property holds the generated Pii.Builder.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Builder private constructor(
    private val _builder: PiiOuterClass.Pii.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun create(builder: PiiOuterClass.Pii.Builder): Builder = Builder(builder)
    }

    /**
     * Named build, unlike the _build of most wrappers; it returns the generated Pii message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun build(): PiiOuterClass.Pii = _builder.build()
  }
}

/** Kotlin DSL for building `RequestPolicy` messages. */
public object RequestPolicyDsl {
  /**
   * Follows the same naming as PiiDsl, with the builder taken from NativeConfigurationOuterClass.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Builder private constructor(
    private val _builder: NativeConfigurationOuterClass.RequestPolicy.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun create(builder: NativeConfigurationOuterClass.RequestPolicy.Builder): Builder = Builder(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun build(): NativeConfigurationOuterClass.RequestPolicy = _builder.build()
  }
}

/** Kotlin DSL for building `UniversalRequest` messages. */
public object UniversalRequestKt {
  /**
   * The wrapper is UniversalRequestDsl with create and _build, and the nested holders below wrap
   * the messages nested in UniversalRequest.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class UniversalRequestDsl private constructor(
    private val _builder: UniversalRequestOuterClass.UniversalRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun create(builder: UniversalRequestOuterClass.UniversalRequest.Builder): UniversalRequestDsl = UniversalRequestDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): UniversalRequestOuterClass.UniversalRequest = _builder.build()
  }

  /** Kotlin DSL for building `Payload` messages. */
  public object PayloadKt {
    /**
     * Nested under UniversalRequestKt as Payload is nested in UniversalRequest, so its full name
     * is UniversalRequestKt.PayloadKt.PayloadDsl.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class PayloadDsl private constructor(
      private val _builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun create(builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder): PayloadDsl = PayloadDsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): UniversalRequestOuterClass.UniversalRequest.Payload = _builder.build()
    }
  }

  /** Kotlin DSL for building `SharedData` messages. */
  public object SharedDataKt {
    /**
     * Follows the same pattern as PayloadKt for the nested SharedData message.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class SharedDataDsl private constructor(
      private val _builder: UniversalRequestOuterClass.UniversalRequest.SharedData.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun create(builder: UniversalRequestOuterClass.UniversalRequest.SharedData.Builder): SharedDataDsl = SharedDataDsl(builder)
      }

      /**
       * Returns the nested SharedData message on its own, not a UniversalRequest.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): UniversalRequestOuterClass.UniversalRequest.SharedData = _builder.build()
    }
  }
}
