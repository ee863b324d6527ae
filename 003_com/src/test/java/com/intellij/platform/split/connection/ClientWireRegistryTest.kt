/*
 * Drives ClientWireRegistry with a fake transport and a clock moved by hand to check its
 * background loops. A wire is dropped only after it stays disconnected longer than the timeout, as
 * measured by that clock. A client awaiting a wire either receives the registered one or fails
 * once the clock passes the timeout. Each test starts the registry on a scope whose parent is job,
 * then calls stop so the loops have ended before the test returns.
 */
package com.intellij.platform.split.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.reconnect.ClientWireRegistry
import com.intellij.platform.split.connection.reconnect.ConnectionException
import com.intellij.platform.split.connection.wire.client.storage.TransportControl
import com.intellij.platform.split.connection.wire.client.storage.WireEntry
import com.intellij.platform.split.connection.wire.client.storage.WireTransport
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** T10: the reconnect loops evict wires that stay disconnected and expire clients that wait too long. */
class ClientWireRegistryTest {
  /**
   * Fake transport whose connected flag the tests flip by hand; its other members return fixed
   * values.
   */
  private class Transport : WireTransport {
    override val connected = Property(true)
    override fun stateProperty(): IPropertyView<ConnectionCounter> = Property(ConnectingState)
    override fun transportControl(): TransportControl? = null
    override fun bytesPerSecond(): Long = 0
  }

  /**
   * The registry reads time only through this counter, so real sleeps advance nothing until a test
   * adds to it; each 1 000 ms step is far beyond the 20 ms timeout.
   */
  private val now = AtomicLong(1_000)
  private val lifetime = LifetimeDefinition()
  private val registry = ClientWireRegistry(lifetime, 20.milliseconds) { now.get() }
  /**
   * Parent of the registry's coroutines, so stop can wait for all of them to end.
   */
  private val job = Job()

  /**
   * Polls every 5 ms of real time and throws IllegalStateException after 5 s, for effects that
   * arrive later from the registry's coroutines.
   */
  private fun eventually(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "timed out" }
      Thread.sleep(5)
    }
  }

  @Test
  fun `a wire is evicted only after staying disconnected past the timeout`() {
    registry.start(CoroutineScope(Dispatchers.Default + job))
    val client = ClientId("guest")
    val transport = Transport()
    val wire = WireEntry(client) { transport }
    registry.register(wire)

    transport.connected.set(false)
    // Real time passes but the clock stays put, so to the registry the disconnection has lasted
    // zero milliseconds.
    Thread.sleep(100)
    assertSame(wire, registry.findWire(client), "disconnected, but the clock hasn't moved")
    transport.connected.set(true)
    // The clock jumps past the timeout while the wire is connected again, so no eviction is due.
    now.addAndGet(1_000)
    Thread.sleep(100)
    assertSame(wire, registry.findWire(client), "reconnected in time")

    transport.connected.set(false)
    now.addAndGet(1_000)
    eventually { registry.findWire(client) == null }
    stop()
  }

  @Test
  fun `a client waiting for its wire gets it, or fails once the timeout has passed`() {
    registry.start(CoroutineScope(Dispatchers.Default + job))
    val early = registry.awaitWire(ClientId("early"))
    val wire = WireEntry(ClientId("early")) { Transport() }
    registry.register(wire)
    assertSame(wire, early.get(1, TimeUnit.SECONDS))

    val late = registry.awaitWire(ClientId("late"))
    Thread.sleep(100)
    assertTrue(!late.isDone, "the clock hasn't moved")
    now.addAndGet(1_000)
    // Future.get wraps the failure in ExecutionException, and the registry's ConnectionException
    // is its cause.
    val failure = runCatching { late.get(5, TimeUnit.SECONDS) }.exceptionOrNull()
    assertInstanceOf(ExecutionException::class.java, failure)
    assertInstanceOf(ConnectionException::class.java, failure!!.cause)
    stop()
  }

  /** The loops end with their lifetime (else the join times out). */
  private fun stop() {
    lifetime.terminate()
    // Lets the job finish once its children have; an active Job never completes on its own, so
    // join would wait until the timeout.
    job.complete()
    runBlocking { withTimeout(5.seconds) { job.join() } }
  }
}
