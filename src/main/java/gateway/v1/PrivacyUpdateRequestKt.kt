package gateway.v1

/** Returns a copy of this message with [block] applied to its builder. */
@kotlin.jvm.JvmSynthetic
public inline fun gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.copy(block: gateway.v1.PrivacyUpdateRequestDsl.Dsl.() -> kotlin.Unit): gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest =
  gateway.v1.PrivacyUpdateRequestDsl.Dsl._create(this.toBuilder()).apply { block() }._build()

/** Builds a new `PrivacyUpdateRequest` message with [block] applied to a fresh builder. */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("-initializeprivacyUpdateRequest")
public inline fun privacyUpdateRequest(block: gateway.v1.PrivacyUpdateRequestDsl.Dsl.() -> kotlin.Unit): gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest =
  gateway.v1.PrivacyUpdateRequestDsl.Dsl._create(gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.newBuilder()).apply { block() }._build()
