/*
 * Drives one call of ClientWireRegistry.evictLoopOf as a coroutine body that takes a
 * CoroutineScope. invoke builds a fresh instance for the caller's completion and starts it with a
 * successful Unit result. The first pass hands this object to evictLoopOf as its continuation, so
 * a later resume re-enters invokeSuspend at step 1. A non-null ClientWireRegistry.getGuard() ends
 * any pass at once with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.reconnect

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [ClientWireRegistry.evictLoopOf] with the registry's lifetime and timeout.
 */
internal class ReconnectAwaiter(
    private val registry: ClientWireRegistry,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * Step for the next invokeSuspend: 0 before the eviction call, 1 after it.
     */
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>) = run {
        val guard = ClientWireRegistry.getGuard()
        if (guard != null) {
            return@run Unit
        }
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call so that a resume after suspension takes branch 1 instead of
                // calling evictLoopOf again.
                label = 1
                val evictResult = ClientWireRegistry.evictLoopOf(
                    registry,
                    ClientWireRegistry.getLifetimeOf(registry),
                    ClientWireRegistry.getTimeoutOf(registry),
                    this,
                )
                if (evictResult == COROUTINE_SUSPENDED) {
                    return@run COROUTINE_SUSPENDED
                }
            }

            1 -> {
                // Rethrows a failure that the eviction loop resumed with; a success falls through
                // to Unit.
                result.getOrThrow()
            }

            else -> {
                throw IllegalStateException(illegalStateMessage)
            }
        }
        return@run Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReconnectAwaiter(registry, completion)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as ReconnectAwaiter).invokeSuspend(
            Result.success(Unit)
        )
    }

    companion object {
        private val illegalStateMessage: String = ""
    }
}
