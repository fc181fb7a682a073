/*
 * Adds Kotlin helpers to the protobuf AdDataRefreshRequest: nullable readers for four nested
 * message fields, a builder factory and a copy function. The factory starts from newBuilder() and
 * copy from toBuilder() of an existing message; both wrap that builder in Dsl._create, run the
 * caller's block on it and return what _build yields.
 */
package gateway.v1

import gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest
import gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequestOrBuilder
import gateway.v1.CampaignStateOuterClass.CampaignState
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.SessionCountersOuterClass.SessionCounters
import gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo

/**
 * Checks the has-flag first because the plain getter returns a default instance for an unset
 * field; it takes OrBuilder, so it works on a built message or a builder alike.
 */
public inline fun AdDataRefreshRequestOrBuilder.staticDeviceInfoOrNull(): StaticDeviceInfo? {
    return if (hasStaticDeviceInfo()) staticDeviceInfo else null
}

public inline fun AdDataRefreshRequestOrBuilder.dynamicDeviceInfoOrNull(): DynamicDeviceInfo? {
    return if (hasDynamicDeviceInfo()) dynamicDeviceInfo else null
}

public inline fun AdDataRefreshRequestOrBuilder.sessionCountersOrNull(): SessionCounters? {
    return if (hasSessionCounters()) sessionCounters else null
}

/**
 * Null means campaign state was never set; a field explicitly set to an empty CampaignState still
 * counts as present and is returned.
 */
public inline fun AdDataRefreshRequestOrBuilder.campaignStateOrNull(): CampaignState? {
    return if (hasCampaignState()) campaignState else null
}

/**
 * An instance of [gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest] built using [gateway.v1.AdDataRefreshRequestKt.Dsl].
 * @see gateway.v1.AdDataRefreshRequestKt.Dsl
 */
@kotlin.jvm.JvmName("-initializeadDataRefreshRequest")
@Suppress("RemoveRedundantQualifierName")
public inline fun adDataRefreshRequest(block: gateway.v1.AdDataRefreshRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest =
    gateway.v1.AdDataRefreshRequestKt.Dsl
        ._create(gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest.newBuilder())
        .apply { block() }
        ._build()

/**
 * Returns a copy of this message, altered with the given [block].
 * @return An instance of [gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest]
 * @see gateway.v1.AdDataRefreshRequestKt.Dsl
 */
@Suppress("RemoveRedundantQualifierName")
public inline fun AdDataRefreshRequest.copy(block: gateway.v1.AdDataRefreshRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest =
    gateway.v1.AdDataRefreshRequestKt.Dsl
        ._create(this.toBuilder())
        .apply { block() }
        ._build()
