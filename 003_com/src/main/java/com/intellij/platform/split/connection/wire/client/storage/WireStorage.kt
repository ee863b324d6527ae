/*
 * Defines how client wires are stored and looked up, and implements a wire over a split
 * connection. A storage maps each client to one WireEntry, whose connection leads to a
 * WireTransport that reports its connection state, its throughput and an optional test control
 * with an adjustable delay. ConnectionWire is both the connection and the transport. A
 * subscription on the connection's handler counts data bytes and measures pong round trips, and a
 * coroutine in the lifetime's scope sends pings and turns the byte count into a rate once per
 * interval.
 */
package com.intellij.platform.split.connection.wire.client.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.split.connection.creator.Connection
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.transport.config.defaults.TransportSettings
import com.intellij.platform.split.connection.transport.relay.frames.ControlFrame
import com.intellij.platform.split.connection.transport.relay.frames.DataFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.map
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.relay.DelaySource
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The wires of the clients: one current wire each. */
interface WireStorage {
  fun findWire(clientId: ClientId): WireEntry?

  fun allWires(): Collection<WireEntry>

  /**
   * A missing wire or a missing control gives null.
   */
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
    // Negative delays clamp to zero: setDelay(-5 ms) stores 0.
    delayMs = maxOf(0, delay)
  }

  override fun toString(): String = "delay ${delayMs.milliseconds}"
}

/**
 * The wire over a transport of a split connection: connected while the transport is; it counts the bytes of the data it receives, and
 * every [TransportSettings.pingsInterval] it pings the other side and keeps the round trip ([directPing]) and the time until the pong
 * is handled on the UI thread ([uiPing]).
 */
class ConnectionWire(private val connection: Connection, lifetime: Lifetime) : WireConnection, WireTransport {
  /**
   * True only while the connection's state equals ConnectingState; every other state reads as
   * disconnected.
   */
  override val connected: IPropertyView<Boolean> = connection.connected.map { it == ConnectingState }
  val directPing: IProperty<Int> = Property(0)
  val uiPing: IProperty<Int> = Property(0)
  private val control = TransportControl(DelayController())
  private val received = AtomicLong()

  @Volatile
  private var bytesPerSecond = 0L

  init {
    // The filter passes only data frames and pongs, so pings from the other side never reach the
    // handler.
    connection.handler.subscribe(lifetime, { it is DataFrame || it is ControlFrame && it.isPong }) { frame ->
      if (frame is DataFrame) received.addAndGet(frame.size.toLong())
      if (frame !is ControlFrame) return@subscribe
      // Both ping values are the gap between now and the pong's timestamp; the UI value is taken
      // inside invokeLater, so it also includes the wait in the UI queue.
      directPing.set((System.currentTimeMillis() - frame.timestamp).toInt())
      ApplicationManager.getApplication().invokeLater { uiPing.set((System.currentTimeMillis() - frame.timestamp).toInt()) }
    }
    lifetime.coroutineScope.launch {
      while (isActive) {
        // Pings are skipped while disconnected, but the rate is still recomputed on each pass.
        if (connection.handler.isConnected) connection.handler.send(ControlFrame(false, System.currentTimeMillis()))
        val before = received.get()
        delay(TransportSettings.pingsInterval)
        // The rate over the last interval is scaled to one second: 25,000 bytes in 500 ms gives
        // 25,000 * 1000 / 500 = 50,000. coerceAtLeast keeps a zero interval from dividing by zero.
        bytesPerSecond = (received.get() - before) * 1000 / TransportSettings.pingsInterval.inWholeMilliseconds.coerceAtLeast(1)
      }
    }
  }

  override fun transport(): WireTransport = this
  override fun stateProperty(): IPropertyView<ConnectionCounter> = connection.connected
  override fun bytesPerSecond(): Long = bytesPerSecond
  override fun transportControl(): TransportControl = control

  /** Drops the transport (its channel closes); the split connection goes on over the next one. */
  fun dropTransport() = connection.channel.close()

  /** Drops the whole wire: its transport and what lives on it. */
  fun dropWire() = connection.session().cancel()
}
