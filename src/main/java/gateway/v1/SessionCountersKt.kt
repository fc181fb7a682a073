package gateway.v1

/** Returns a copy of this message with [block] applied to its builder. */
@kotlin.jvm.JvmSynthetic
public inline fun gateway.v1.SessionCountersOuterClass.SessionCounters.copy(block: gateway.v1.SessionCountersDsl.Dsl.() -> kotlin.Unit): gateway.v1.SessionCountersOuterClass.SessionCounters =
  gateway.v1.SessionCountersDsl.Dsl._create(this.toBuilder()).apply { block() }._build()

/** Builds a new `SessionCounters` message with [block] applied to a fresh builder. */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("-initializesessionCounters")
public inline fun sessionCounters(block: gateway.v1.SessionCountersDsl.Dsl.() -> kotlin.Unit): gateway.v1.SessionCountersOuterClass.SessionCounters =
  gateway.v1.SessionCountersDsl.Dsl._create(gateway.v1.SessionCountersOuterClass.SessionCounters.newBuilder()).apply { block() }._build()
