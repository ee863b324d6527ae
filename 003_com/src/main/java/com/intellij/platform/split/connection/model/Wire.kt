/*
 * Holds plain wire descriptions; Wire only stores the name, optional settings and optional phase
 * flow it was built with, and computes nothing.
 */
package com.intellij.platform.split.connection.model

import com.jetbrains.rd.util.reactive.ISource

/** How a session over a wire answers a client's connection. */
enum class ConnectionResult { ACCEPTED, DECLINED, PASSWORD_REQUIRED, GUEST_LIMIT_REACHED, USER_DECLINED }

/** A phase of a wire's flow: active, waiting (for a reconnect), or closed. */
sealed interface FlowEvent
/**
 * Phases are singletons, so listeners of the flow can compare them by identity or with `is`.
 */
object ActivePhase : FlowEvent
object WaitingPhase : FlowEvent
object ClosedPhase : FlowEvent

/** Whether what a wire carries is ready to connect. */
fun interface WireHolder { fun isReady(): Boolean }
/**
 * The holder may be null, so callers check it before asking whether it is ready.
 */
class WireSettings(private val holder: WireHolder?) { fun holder(): WireHolder? = holder }

/** One connection of a client (its transport), by name, with its settings and the flow of its phases. */
class Wire(private val name: String, private val settings: WireSettings?, private val flow: ISource<FlowEvent>?) {
  fun name(): String = name
  fun settings(): WireSettings? = settings
  fun flow(): ISource<FlowEvent>? = flow
  /**
   * Logs and string templates show a wire by its name alone.
   */
  override fun toString() = name
}
