/*
 * Keeps the suspended state of one ClientWireRegistry.runLoopOf call for its registry: five saved
 * slots and a step counter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.reconnect

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [ClientWireRegistry.runLoopOf].
 */
internal class ReconnectContinuation(
    private val registry: ClientWireRegistry,
    completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    internal var savedLifetime: Any? = null

    @JvmField
    internal var savedDuration: Any? = null

    @JvmField
    internal var savedArgs: Any? = null

    @JvmField
    internal var result: Any? = null

    @JvmField
    internal var savedStep: Any? = null

    @JvmField
    internal var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>) = run {
        this.result = result
        // Sets the sign bit and keeps the low bits of label, then re-enters runLoopOf with nulls
        // for every argument except registry and this, so this object is the only state carried
        // into the resumed call.
        label = label or Int.MIN_VALUE
        ClientWireRegistry.runLoopOf(registry, null, null, null, null, this)
    }
}
