/*
 * Builds and copies Pii messages through PiiDsl.Builder by running the caller's block on a
 * protobuf builder and then building.
 */
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package gateway.v1

/**
 * Instance factory for [PiiOuterClass.Pii].
 */
@JvmName("-initializepii")
fun pii(
  @BuilderInference
  block: PiiDsl.Builder.() -> Unit,
): PiiOuterClass.Pii = PiiDsl.Builder.create(PiiOuterClass.Pii.newBuilder()).apply { block() }.build()

/**
 * Starts from toBuilder(), so fields the block leaves alone keep this message's values.
 */
@kotlin.jvm.JvmSynthetic
inline fun PiiOuterClass.Pii.copy(
  block: PiiDsl.Builder.() -> Unit,
): PiiOuterClass.Pii = PiiDsl.Builder.create(this.toBuilder()).apply { block() }.build()
