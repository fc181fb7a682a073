package gateway.v1

import gateway.v1.AllowedPiiOuterClass.AllowedPii

/**
 * An instance of [gateway.v1.AllowedPiiOuterClass.AllowedPii] built using [gateway.v1.AllowedPiiKt.Dsl].
 * @see gateway.v1.AllowedPiiKt.Dsl
 */
@kotlin.jvm.JvmName("-initializeallowedPii")
@Suppress("RemoveRedundantQualifierName")
public inline fun allowedPii(block: gateway.v1.AllowedPiiKt.Dsl.() -> kotlin.Unit): gateway.v1.AllowedPiiOuterClass.AllowedPii =
    gateway.v1.AllowedPiiKt.Dsl
        ._create(gateway.v1.AllowedPiiOuterClass.AllowedPii.newBuilder())
        .apply { block() }
        ._build()

/**
 * Returns a copy of this message, altered with the given [block].
 * @return An instance of [gateway.v1.AllowedPiiOuterClass.AllowedPii]
 * @see gateway.v1.AllowedPiiKt.Dsl
 */
@Suppress("RemoveRedundantQualifierName")
public inline fun AllowedPii.copy(block: gateway.v1.AllowedPiiKt.Dsl.() -> kotlin.Unit): gateway.v1.AllowedPiiOuterClass.AllowedPii =
    gateway.v1.AllowedPiiKt.Dsl
        ._create(this.toBuilder())
        .apply { block() }
        ._build()
