package gateway.v1

public inline fun NativeConfigurationOuterClass.DiagnosticEventsConfiguration.copy(
  block: DiagnosticEventsDsl.Dsl.() -> Unit
): NativeConfigurationOuterClass.DiagnosticEventsConfiguration {
  // toBuilder copies this message's fields; the block edits that copy, so the receiver stays
  // unchanged.
  val dsl = DiagnosticEventsDsl.Dsl._create(this.toBuilder())
  dsl.block()
  return dsl._build()
}

@kotlin.jvm.JvmName("-initializediagnosticEventsConfiguration")
public inline fun diagnosticEventsConfiguration(
  block: DiagnosticEventsDsl.Dsl.() -> Unit
): NativeConfigurationOuterClass.DiagnosticEventsConfiguration {
  val dsl = DiagnosticEventsDsl.Dsl._create(NativeConfigurationOuterClass.DiagnosticEventsConfiguration.newBuilder())
  dsl.block()
  return dsl._build()
}
