package com.intellij.platform.split.connection.wire.client.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.relay.DelaySource
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The wires of the clients: one current wire each. */
interface WireStorage {
  fun findWire(clientId: ClientId): WireEntry?

  fun allWires(): Collection<WireEntry>

  fun findTransportControl(clientId: ClientId): TransportControl? = findWire(clientId)?.connection()?.transport()?.transportControl()
}

/** A client's wire: its connection. */
class WireEntry(val clientId: ClientId, private val connection: WireConnection) {
  fun connection(): WireConnection = connection
}

fun interface WireConnection {
  fun transport(): WireTransport
}

/** The transport under a wire: whether it is connected, its wire state, its speed and the controls a test may turn. */
interface WireTransport {
  val connected: IPropertyView<Boolean>

  fun stateProperty(): IPropertyView<ConnectionCounter>

  /** How many bytes a second the transport sends now. */
  fun bytesPerSecond(): Long

  fun transportControl(): TransportControl?
}

class TransportControl(private val delayController: DelayController) {
  fun delayController(): DelayController = delayController
}

/** An artificial one-way delay of the frames a transport sends (a [DelaySource] for the relay). */
class DelayController : DelaySource {
  @Volatile
  private var delayMs = 0L

  fun setDelay(delay: Duration) = updateDelay(delay.inWholeMilliseconds)

  override fun delay(): Long = delayMs

  override fun updateDelay(delay: Long) {
    delayMs = maxOf(0, delay)
  }

  override fun toString(): String = "delay ${delayMs.milliseconds}"
}
