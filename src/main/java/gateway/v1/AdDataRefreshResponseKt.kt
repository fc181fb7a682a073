/*
 * Builds AdDataRefreshResponse messages through a Kotlin DSL: each builder function wraps a
 * protobuf builder, runs the caller's block on it, then builds an immutable message, while
 * errorOrNull turns the has/get pair into a nullable value.
 */
package gateway.v1

/**
 * Starts from toBuilder(), so fields the block leaves alone keep the receiver's values, and the
 * receiver itself stays unchanged.
 */
public inline fun AdDataRefreshResponseOuterClass.AdDataRefreshResponse.copy(block: AdDataRefreshResponseKt.AdDataRefreshResponseDsl.() -> Unit): AdDataRefreshResponseOuterClass.AdDataRefreshResponse =
  AdDataRefreshResponseKt.AdDataRefreshResponseDsl.create(this.toBuilder()).apply { block() }._build()

/**
 * Starts from newBuilder(), so unset fields keep protobuf defaults; the leading dash in the JVM
 * name is not a valid Java identifier, so Java source can't call this by name.
 */
@JvmName("-initializeadDataRefreshResponse")
public inline fun adDataRefreshResponse(block: AdDataRefreshResponseKt.AdDataRefreshResponseDsl.() -> Unit): AdDataRefreshResponseOuterClass.AdDataRefreshResponse =
  AdDataRefreshResponseKt.AdDataRefreshResponseDsl.create(AdDataRefreshResponseOuterClass.AdDataRefreshResponse.newBuilder()).apply { block() }._build()
/**
 * Generated getter for the optional `error` field.
 * @return The `error`, or `null` if it's not set.
 */
public val AdDataRefreshResponseOuterClass.AdDataRefreshResponseOrBuilder.errorOrNull: ErrorOuterClass.Error?
  get() = if (hasError()) error else null
