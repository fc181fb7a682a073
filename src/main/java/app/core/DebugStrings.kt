/*
 * Builds short debug labels from an object's class name and identity hash; a dispatched
 * continuation uses its own description instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation

internal fun Continuation<*>.toDebugString(): String =
    (this as? DispatchedContinuation<*>)?.toString()
        ?: runCatching { "$this@${hexIdentityHash()}" }
            .getOrElse { "${javaClass.name}@${hexIdentityHash()}" }

internal fun Any.hexIdentityHash(): String =
    Integer.toHexString(System.identityHashCode(this))

internal fun Any.simpleClassName() = this::class.java.simpleName
