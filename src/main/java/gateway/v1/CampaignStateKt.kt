package gateway.v1

import gateway.v1.CampaignStateOuterClass.CampaignState

/**
 * An instance of [gateway.v1.CampaignStateOuterClass.CampaignState] built using [gateway.v1.CampaignStateKt.Dsl].
 * @see gateway.v1.CampaignStateKt.Dsl
 */
@kotlin.jvm.JvmName("-initializecampaignState")
@Suppress("RemoveRedundantQualifierName")
public inline fun campaignState(block: gateway.v1.CampaignStateKt.Dsl.() -> kotlin.Unit): gateway.v1.CampaignStateOuterClass.CampaignState =
    gateway.v1.CampaignStateKt.Dsl
        ._create(gateway.v1.CampaignStateOuterClass.CampaignState.newBuilder())
        .apply { block() }
        ._build()

/**
 * Returns a copy of this message, altered with the given [block].
 * @return An instance of [gateway.v1.CampaignStateOuterClass.CampaignState]
 * @see gateway.v1.CampaignStateKt.Dsl
 */
@Suppress("RemoveRedundantQualifierName")
public inline fun CampaignState.copy(block: gateway.v1.CampaignStateKt.Dsl.() -> kotlin.Unit): gateway.v1.CampaignStateOuterClass.CampaignState =
    gateway.v1.CampaignStateKt.Dsl
        ._create(this.toBuilder())
        .apply { block() }
        ._build()
