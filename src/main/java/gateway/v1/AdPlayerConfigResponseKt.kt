/*
 * Builds AdPlayerConfigResponse messages through a DSL wrapper: copy seeds it from this message's
 * builder, and the factory seeds it from an empty one. Each runs the block, then builds. The
 * OrNull getters map unset fields to null.
 */
package gateway.v1

public inline fun AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse.copy(
  block: AdPlayerConfigResponseDsl.Dsl.() -> Unit
): AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse {
  val dsl = AdPlayerConfigResponseDsl.Dsl._create(this.toBuilder())
  dsl.block()
  return dsl._build()
}

/**
 * Checking has first matters because the plain getter returns a default instance, not null, for an
 * unset field.
 */
public val AdPlayerConfigResponseOuterClass.AdPlayerConfigResponseOrBuilder.webviewConfigurationOrNull: WebviewConfiguration.WebViewConfiguration? get() {
  return if (hasWebviewConfiguration()) webviewConfiguration else null
}

@kotlin.jvm.JvmName("-initializeadPlayerConfigResponse")
public inline fun adPlayerConfigResponse(
  block: AdPlayerConfigResponseDsl.Dsl.() -> Unit
): AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse {
  val dsl = AdPlayerConfigResponseDsl.Dsl._create(AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse.newBuilder())
  dsl.block()
  return dsl._build()
}

public val AdPlayerConfigResponseOuterClass.AdPlayerConfigResponseOrBuilder.errorOrNull: ErrorOuterClass.Error? get() {
  return if (hasError()) error else null
}
