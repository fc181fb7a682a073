/*
 * Adds Kotlin helpers to the protobuf NativeConfiguration: nullable readers for seven nested
 * message fields, a builder factory and a copy function. Each reader returns null when the field's
 * has-flag is false, instead of the default instance the plain getter gives. The factory begins
 * from newBuilder() and copy from toBuilder(); both pass the builder through Dsl._create, apply
 * the caller's block and return the result of _build.
 */
package gateway.v1

import gateway.v1.NativeConfigurationOuterClass.AdOperationsConfiguration
import gateway.v1.NativeConfigurationOuterClass.DiagnosticEventsConfiguration
import gateway.v1.NativeConfigurationOuterClass.FeatureFlags
import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration
import gateway.v1.NativeConfigurationOuterClass.NativeConfigurationOrBuilder
import gateway.v1.NativeConfigurationOuterClass.RequestPolicy

/**
 * One of four readers typed RequestPolicy; getting null here, unlike a default policy, shows the
 * init policy was absent from the configuration.
 */
public inline fun NativeConfigurationOrBuilder.initPolicyOrNull(): RequestPolicy? {
    return if (hasInitPolicy()) initPolicy else null
}

public inline fun NativeConfigurationOrBuilder.adPolicyOrNull(): RequestPolicy? {
    return if (hasAdPolicy()) adPolicy else null
}

public inline fun NativeConfigurationOrBuilder.otherPolicyOrNull(): RequestPolicy? {
    return if (hasOtherPolicy()) otherPolicy else null
}

public inline fun NativeConfigurationOrBuilder.operativeEventPolicyOrNull(): RequestPolicy? {
    return if (hasOperativeEventPolicy()) operativeEventPolicy else null
}

/**
 * Works on a built configuration or its builder alike, since both implement
 * NativeConfigurationOrBuilder.
 */
public inline fun NativeConfigurationOrBuilder.diagnosticEventsOrNull(): DiagnosticEventsConfiguration? {
    return if (hasDiagnosticEvents()) diagnosticEvents else null
}

public inline fun NativeConfigurationOrBuilder.adOperationsOrNull(): AdOperationsConfiguration? {
    return if (hasAdOperations()) adOperations else null
}

/**
 * Null when feature flags were never set, so callers can fall back with ?: rather than read a
 * default FeatureFlags.
 */
public inline fun NativeConfigurationOrBuilder.featureFlagsOrNull(): FeatureFlags? {
    return if (hasFeatureFlags()) featureFlags else null
}

/**
 * An instance of [gateway.v1.NativeConfigurationOuterClass.NativeConfiguration] built using [gateway.v1.NativeConfigurationKt.Dsl].
 * @see gateway.v1.NativeConfigurationKt.Dsl
 */
@kotlin.jvm.JvmName("-initializenativeConfiguration")
@Suppress("RemoveRedundantQualifierName")
public inline fun nativeConfiguration(block: gateway.v1.NativeConfigurationKt.Dsl.() -> kotlin.Unit): gateway.v1.NativeConfigurationOuterClass.NativeConfiguration =
    gateway.v1.NativeConfigurationKt.Dsl
        ._create(gateway.v1.NativeConfigurationOuterClass.NativeConfiguration.newBuilder())
        .apply { block() }
        ._build()

/**
 * Returns a copy of this message, altered with the given [block].
 * @return An instance of [gateway.v1.NativeConfigurationOuterClass.NativeConfiguration]
 * @see gateway.v1.NativeConfigurationKt.Dsl
 */
@Suppress("RemoveRedundantQualifierName")
public inline fun NativeConfiguration.copy(block: gateway.v1.NativeConfigurationKt.Dsl.() -> kotlin.Unit): gateway.v1.NativeConfigurationOuterClass.NativeConfiguration =
    gateway.v1.NativeConfigurationKt.Dsl
        ._create(this.toBuilder())
        .apply { block() }
        ._build()
