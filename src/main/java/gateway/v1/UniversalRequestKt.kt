package gateway.v1

import com.google.protobuf.Timestamp

/**
 * Generated getter for the optional `diagnosticEventRequest` field.
 * @return The `diagnosticEventRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.diagnosticEventRequestOrNull: DiagnosticEventRequestOuterClass.DiagnosticEventRequest?
  get() = if (hasDiagnosticEventRequest()) diagnosticEventRequest else null

/**
 * Generated getter for the optional `appStartTime` field.
 * @return The `appStartTime`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.appStartTimeOrNull: Timestamp?
  get() = if (hasAppStartTime()) appStartTime else null

/**
 * Generated getter for the optional `payload` field.
 * @return The `payload`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequestOrBuilder.payloadOrNull: UniversalRequestOuterClass.UniversalRequest.Payload?
  get() = if (hasPayload()) payload else null

/**
 * Generated getter for the optional `initializationRequest` field.
 * @return The `initializationRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.initializationRequestOrNull: InitializationRequestOuterClass.InitializationRequest?
  get() = if (hasInitializationRequest()) initializationRequest else null

/**
 * Generated getter for the optional `operativeEvent` field.
 * @return The `operativeEvent`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.operativeEventOrNull: OperativeEventRequestOuterClass.OperativeEventRequest?
  get() = if (hasOperativeEvent()) operativeEvent else null

/**
 * Starts from a builder seeded with every field of this payload, so the result keeps whatever the
 * block leaves untouched. The receiver is not modified: protobuf messages are immutable and
 * toBuilder() returns a separate builder. The block runs before _build(), so all of its writes
 * land in the returned message.
 */
public inline fun UniversalRequestOuterClass.UniversalRequest.Payload.copyPayload(block: UniversalRequestKt.PayloadKt.PayloadDsl.() -> Unit): UniversalRequestOuterClass.UniversalRequest.Payload =
  UniversalRequestKt.PayloadKt.PayloadDsl.create(this.toBuilder()).apply { block() }._build()
/**
 * Generated getter for the optional `adPlayerConfigRequest` field.
 * @return The `adPlayerConfigRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.adPlayerConfigRequestOrNull: AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest?
  get() = if (hasAdPlayerConfigRequest()) adPlayerConfigRequest else null

/**
 * Generated getter for the optional `timestamps` field.
 * @return The `timestamps`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.timestampsOrNull: TimestampsOuterClass.Timestamps?
  get() = if (hasTimestamps()) timestamps else null

/**
 * Generated getter for the optional `getTokenEventRequest` field.
 * @return The `getTokenEventRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.getTokenEventRequestOrNull: GetTokenEventRequestOuterClass.GetTokenEventRequest?
  get() = if (hasGetTokenEventRequest()) getTokenEventRequest else null

/**
 * Generated getter for the optional `sdkStartTime` field.
 * @return The `sdkStartTime`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.sdkStartTimeOrNull: Timestamp?
  get() = if (hasSdkStartTime()) sdkStartTime else null

/**
 * Generated getter for the optional `initializationCompletedEventRequest` field.
 * @return The `initializationCompletedEventRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.initializationCompletedEventRequestOrNull: InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest?
  get() = if (hasInitializationCompletedEventRequest()) initializationCompletedEventRequest else null

/**
 * Generated getter for the optional `adDataRefreshRequest` field.
 * @return The `adDataRefreshRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.adDataRefreshRequestOrNull: AdDataRefreshRequestOuterClass.AdDataRefreshRequest?
  get() = if (hasAdDataRefreshRequest()) adDataRefreshRequest else null

/**
 * Generated getter for the optional `developerConsent` field.
 * @return The `developerConsent`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.developerConsentOrNull: DeveloperConsentOuterClass.DeveloperConsent?
  get() = if (hasDeveloperConsent()) developerConsent else null

/**
 * Uses the same copy pattern as the payload: fields set in the block override, and all others
 * carry over from this request. If the block throws, no message is built and the original request
 * is unchanged.
 */
public inline fun UniversalRequestOuterClass.UniversalRequest.copy(block: UniversalRequestKt.UniversalRequestDsl.() -> Unit): UniversalRequestOuterClass.UniversalRequest =
  UniversalRequestKt.UniversalRequestDsl.create(this.toBuilder()).apply { block() }._build()

/**
 * Builds from an empty builder, so any field the block does not set keeps its protobuf default.
 * Unset message fields then read as null through the OrNull getters. The JvmName starts with a
 * hyphen, which is not a legal Java identifier, so Java callers cannot reach this function by that
 * name; Kotlin callers write universalRequest { ... }.
 */
@JvmName("-initializeuniversalRequest")
public inline fun universalRequest(block: UniversalRequestKt.UniversalRequestDsl.() -> Unit): UniversalRequestOuterClass.UniversalRequest =
  UniversalRequestKt.UniversalRequestDsl.create(UniversalRequestOuterClass.UniversalRequest.newBuilder()).apply { block() }._build()
/**
 * Generated getter for the optional `privacyUpdateRequest` field.
 * @return The `privacyUpdateRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.privacyUpdateRequestOrNull: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest?
  get() = if (hasPrivacyUpdateRequest()) privacyUpdateRequest else null

/**
 * Generated getter for the optional `testData` field.
 * @return The `testData`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.testDataOrNull: TestDataOuterClass.TestData?
  get() = if (hasTestData()) testData else null

/**
 * Generated getter for the optional `adRequest` field.
 * @return The `adRequest`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.PayloadOrBuilder.adRequestOrNull: AdRequestOuterClass.AdRequest?
  get() = if (hasAdRequest()) adRequest else null

/**
 * Generated getter for the optional `pii` field.
 * @return The `pii`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequest.SharedDataOrBuilder.piiOrNull: PiiOuterClass.Pii?
  get() = if (hasPii()) pii else null

/**
 * Returns a new SharedData only. A request that holds the old SharedData still holds it, so the
 * result must be set back, for example inside UniversalRequest.copy, for the change to reach the
 * request.
 */
public inline fun UniversalRequestOuterClass.UniversalRequest.SharedData.copy(block: UniversalRequestKt.SharedDataKt.SharedDataDsl.() -> Unit): UniversalRequestOuterClass.UniversalRequest.SharedData =
  UniversalRequestKt.SharedDataKt.SharedDataDsl.create(this.toBuilder()).apply { block() }._build()
/**
 * Generated getter for the optional `sharedData` field.
 * @return The `sharedData`, or `null` if it's not set.
 */
public val UniversalRequestOuterClass.UniversalRequestOrBuilder.sharedDataOrNull: UniversalRequestOuterClass.UniversalRequest.SharedData?
  get() = if (hasSharedData()) sharedData else null
