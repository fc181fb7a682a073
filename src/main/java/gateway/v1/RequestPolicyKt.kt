/*
 * Creates and copies RequestPolicy messages through RequestPolicyDsl.Builder, and reads its retry
 * and timeout sub-messages as nullable values so that an unset field shows as null.
 */
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package gateway.v1

/**
 * Instance factory for [NativeConfigurationOuterClass.RequestPolicy].
 */
@JvmName("-initializerequestPolicy")
fun requestPolicy(
  @BuilderInference
  block: RequestPolicyDsl.Builder.() -> Unit,
): NativeConfigurationOuterClass.RequestPolicy =
  RequestPolicyDsl.Builder.create(NativeConfigurationOuterClass.RequestPolicy.newBuilder()).apply { block() }.build()

/**
 * Starts from toBuilder(), so fields the block leaves alone keep this message's values.
 */
@kotlin.jvm.JvmSynthetic
inline fun NativeConfigurationOuterClass.RequestPolicy.copy(
  block: RequestPolicyDsl.Builder.() -> Unit,
): NativeConfigurationOuterClass.RequestPolicy =
  RequestPolicyDsl.Builder.create(this.toBuilder()).apply { block() }.build()

/**
 * Null when the field is unset, whereas the plain retryPolicy getter would return a default
 * instance.
 */
val NativeConfigurationOuterClass.RequestPolicyOrBuilder.retryPolicyOrNull: NativeConfigurationOuterClass.RequestRetryPolicy?
  get() = if (hasRetryPolicy()) retryPolicy else null

/**
 * Works on both messages and builders, since it extends the OrBuilder interface.
 */
val NativeConfigurationOuterClass.RequestPolicyOrBuilder.timeoutPolicyOrNull: NativeConfigurationOuterClass.RequestTimeoutPolicy?
  get() = if (hasTimeoutPolicy()) timeoutPolicy else null
