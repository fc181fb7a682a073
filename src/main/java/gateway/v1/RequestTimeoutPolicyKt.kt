/*
 * Builds RequestTimeoutPolicy messages with a DSL: copy edits a builder cloned from an existing
 * policy, and the factory fills an empty builder.
 */
package gateway.v1

public inline fun NativeConfigurationOuterClass.RequestTimeoutPolicy.copy(
  block: RequestTimeoutPolicyDsl.Dsl.() -> Unit
): NativeConfigurationOuterClass.RequestTimeoutPolicy {
  val dsl = RequestTimeoutPolicyDsl.Dsl._create(this.toBuilder())
  dsl.block()
  return dsl._build()
}

@kotlin.jvm.JvmName("-initializerequestTimeoutPolicy")
public inline fun requestTimeoutPolicy(
  block: RequestTimeoutPolicyDsl.Dsl.() -> Unit
): NativeConfigurationOuterClass.RequestTimeoutPolicy {
  // Fields the block leaves unset keep protobuf defaults.
  val dsl = RequestTimeoutPolicyDsl.Dsl._create(NativeConfigurationOuterClass.RequestTimeoutPolicy.newBuilder())
  dsl.block()
  return dsl._build()
}
