/*
 * Builds DiagnosticEventsConfiguration messages through a DSL wrapper: copy seeds it from an
 * existing message's builder, the factory from an empty builder; each applies the block, then
 * builds.
 */
package gateway.v1

public inline fun NativeConfigurationOuterClass.DiagnosticEventsConfiguration.copy(
  block: DiagnosticEventsConfigurationKt.DiagnosticEventsDsl.() -> Unit
): NativeConfigurationOuterClass.DiagnosticEventsConfiguration {
  // toBuilder keeps every field already set, so the block only overrides what it assigns.
  val dsl = DiagnosticEventsConfigurationKt.DiagnosticEventsDsl._create(this.toBuilder())
  dsl.block()
  return dsl._build()
}

@kotlin.jvm.JvmName("-initializediagnosticEventsConfiguration")
public inline fun diagnosticEventsConfiguration(
  block: DiagnosticEventsConfigurationKt.DiagnosticEventsDsl.() -> Unit
): NativeConfigurationOuterClass.DiagnosticEventsConfiguration {
  val dsl = DiagnosticEventsConfigurationKt.DiagnosticEventsDsl._create(NativeConfigurationOuterClass.DiagnosticEventsConfiguration.newBuilder())
  dsl.block()
  return dsl._build()
}
