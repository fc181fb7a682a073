/*
 * Wraps a protobuf builder for the diagnostic events configuration in a Kotlin DSL, so the message
 * can be filled in with assignments and list operators. Each property getter and setter, each
 * clear function and each list extension forwards straight to the one builder the DSL holds. The
 * DSL keeps no state of its own. The builder is handed in through _create, changed through the
 * DSL, and turned into the finished message by _build. The two event-type lists are exposed as
 * DslList views that have no mutators of their own. Every change to those lists goes through
 * extension functions that call the builder.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

public object DiagnosticEventsConfigurationKt {
  /**
   * Every read and every write lands on _builder. Two DSL objects made from the same builder
   * therefore see and change the same field values.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @ProtoDslMarker
  public class DiagnosticEventsDsl private constructor(
    private val `_builder`: NativeConfigurationOuterClass.DiagnosticEventsConfiguration.Builder,
  ) {
    /**
     * _create is internal but marked PublishedApi, so public inline builder functions can call it.
     * JvmSynthetic hides it from Java callers.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun `_create`(`builder`: NativeConfigurationOuterClass.DiagnosticEventsConfiguration.Builder): DiagnosticEventsDsl = DiagnosticEventsDsl(builder)
    }

    /**
     * Builds the message from the builder's current values. Changes made after this call do not
     * reach the message already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): NativeConfigurationOuterClass.DiagnosticEventsConfiguration = _builder.build()

    /**
     * The getter asks the builder on every read, so it always shows the latest value set.
     */
    public var enabled: kotlin.Boolean
      @JvmName("getEnabled")
      get() = _builder.getEnabled()
      @JvmName("setEnabled")
      set(value) {
        _builder.setEnabled(value)
      }

    /**
     * Puts enabled back to the builder's default value.
     */
    public fun clearEnabled() {
      _builder.clearEnabled()
    }

    public var ttmEnabled: kotlin.Boolean
      @JvmName("getTtmEnabled")
      get() = _builder.getTtmEnabled()
      @JvmName("setTtmEnabled")
      set(value) {
        _builder.setTtmEnabled(value)
      }

    public fun clearTtmEnabled() {
      _builder.clearTtmEnabled()
    }

    /**
     * Takes one of the severity enum values. The value is stored in the builder as it is given.
     */
    public var severity: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventSeverity
      @JvmName("getSeverity")
      get() = _builder.getSeverity()
      @JvmName("setSeverity")
      set(value) {
        _builder.setSeverity(value)
      }

    public fun clearSeverity() {
      _builder.clearSeverity()
    }

    /**
     * Plain pass-through to the builder.
     */
    public var maxBatchSize: kotlin.Int
      @JvmName("getMaxBatchSize")
      get() = _builder.getMaxBatchSize()
      @JvmName("setMaxBatchSize")
      set(value) {
        _builder.setMaxBatchSize(value)
      }

    /**
     * Maximum batch interval, in milliseconds.
     */
    public var maxBatchIntervalMs: kotlin.Int
      @JvmName("getMaxBatchIntervalMs")
      get() = _builder.getMaxBatchIntervalMs()
      @JvmName("setMaxBatchIntervalMs")
      set(value) {
        _builder.setMaxBatchIntervalMs(value)
      }

    /**
     * Resets the interval to the builder's default.
     */
    public fun clearMaxBatchIntervalMs() {
      _builder.clearMaxBatchIntervalMs()
    }
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class AllowedEventsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Wraps the builder's current list of allowed events on each access. The AllowedEventsProxy
     * type argument ties the extension functions below to this list and not to blockedEventsList,
     * even though both lists hold the same element type.
     */
    public val allowedEvents: com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getAllowedEventsList()
      )
    /**
     * @param value The allowedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllowedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.`add`(value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      /**
       * The new value goes to the builder, not to the DslList itself. A later read of
       * allowedEvents shows it at the end of the list.
       */
      _builder.addAllowedEvents(value)
    }
    /**
     * @param value The allowedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @JvmName("plusAssignAllowedEvents")
    public inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.plusAssign(value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      // Lets callers write allowedEvents += type, which forwards to add.
      add(value)
    }
    /**
     * @param values The allowedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllAllowedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.`addAll`(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType>) {
      // Appends the values in the order the Iterable yields them. For example, adding [A, B] to
      // [C] gives [C, A, B].
      _builder.addAllAllowedEvents(values)
    }
    /**
     * @param values The allowedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @JvmName("plusAssignAllAllowedEvents")
    public inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.plusAssign(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType>) {
      // Picked over the single-value plusAssign when the right-hand side is an Iterable.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The allowedEvents to set.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setAllowedEvents")
    public operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.set(index: kotlin.Int, value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      // Replaces the element at index in the builder. The index must point to an element that
      // already exists, so this cannot grow the list.
      _builder.setAllowedEvents(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("clearAllowedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, AllowedEventsProxy>.clear() {
      // Empties the allowed events in the builder. The blocked list is not touched.
      _builder.clearAllowedEvents()
    }

    /**
     * Has the same effect as calling clear on blockedEventsList: it empties the blocked events in
     * the builder.
     */
    public fun resetBlockedEvents() {
      _builder.clearBlockedEvents()
    }
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class BlockedEventsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Works like allowedEvents, but BlockedEventsProxy routes the extensions to the blocked-events
     * methods of the builder.
     */
    public val blockedEventsList: com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getBlockedEventsList()
      )
    /**
     * @param value The blockedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addBlockedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.`add`(value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      /**
       * Appends to the blocked list in the builder. The allowed list is not checked or changed.
       */
      _builder.addBlockedEvents(value)
    }
    /**
     * @param value The blockedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @JvmName("plusAssignBlockedEvents")
    public inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.plusAssign(value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      add(value)
    }
    /**
     * @param values The blockedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllBlockedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.`addAll`(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType>) {
      // Appends every value in iteration order to the end of the blocked list.
      _builder.addAllBlockedEvents(values)
    }
    /**
     * @param values The blockedEvents to add.
     */
    @kotlin.jvm.JvmSynthetic
    @Suppress("NOTHING_TO_INLINE")
    @JvmName("plusAssignAllBlockedEvents")
    public inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.plusAssign(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The blockedEvents to set.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setBlockedEvents")
    public operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.set(index: kotlin.Int, value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType) {
      // Overwrites an existing element of the blocked list. The index must already be in range.
      _builder.setBlockedEvents(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("clearBlockedEvents")
    public fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType, BlockedEventsProxy>.clear() {
      // Empties only the blocked events in the builder.
      _builder.clearBlockedEvents()
    }
  }
}
