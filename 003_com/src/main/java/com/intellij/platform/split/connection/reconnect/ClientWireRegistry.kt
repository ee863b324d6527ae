/*
 * Keeps one wire per client and pairs clients that ask for a wire with the wire that registers
 * later. register stores the entry, tracks when its transport went down and completes any pending
 * future, while awaitWire hands out either the stored wire or one shared future per client. Two
 * periodic sweeps, started by start and driven through runLoopOf, drop wires that stayed
 * disconnected and fail futures that waited too long, both against the same timeout and the
 * injected clock. All state sits in two concurrent maps, so registration, lookups and sweeps may
 * run on different threads.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.client.storage.WireEntry
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration

/**
 * The wires of the clients while they reconnect. A wire whose transport stays disconnected longer than [timeout]
 * is evicted ([ReconnectAwaiter] runs that loop); a client that waits longer than [timeout] for its wire gets a
 * [ConnectionException] ([ReconnectRetrier] runs that loop). Both loops run until [lifetime] ends.
 */
class ClientWireRegistry(private val lifetime: Lifetime, private val timeout: Duration, private val clock: () -> Long = System::currentTimeMillis) :
  WireStorage {
  /**
   * disconnectedAt is null while the transport is connected and otherwise holds the clock time of
   * the first disconnect; the sweep reads it from another thread, hence volatile.
   */
  private class Registered(val entry: WireEntry, @Volatile var disconnectedAt: Long?)
  /**
   * since is when the first caller began waiting; later callers for the same client share this
   * entry and do not reset it.
   */
  private class Waiting(val future: CompletableFuture<WireEntry>, val since: Long)

  /** The host's registry (an application service): its loops run in the application's [scope] with the connect timeout. */
  constructor(scope: CoroutineScope) : this(scope.coroutineContext.job.let { job ->
    LifetimeDefinition().also { job.invokeOnCompletion { _ -> it.terminate() } }
  }, ConnectTimeouts.connectTimeout.value) {
    // Runs after the primary constructor and its property initializers, so both maps exist before
    // the loops touch them.
    start(scope)
  }

  private val wires = ConcurrentHashMap<ClientId, Registered>()
  private val waiting = ConcurrentHashMap<ClientId, Waiting>()

  /** Makes [entry] its client's wire and hands it to a client that waits for it. */
  fun register(entry: WireEntry) {
    val registered = Registered(entry, null)
    wires[entry.clientId] = registered
    // The elvis keeps the earliest disconnect time across repeated false values: down at 5000 and
    // again at 7000 still reads 5000, and any true resets it to null.
    entry.connection().transport().connected.advise(lifetime) { connected ->
      registered.disconnectedAt = if (connected) null else registered.disconnectedAt ?: clock()
    }
    // Taking the waiting entry out of the map before completing it means the expire sweep can no
    // longer fail the same future.
    waiting.remove(entry.clientId)?.future?.complete(entry)
  }

  /** The client's wire, now or once it registers. */
  fun awaitWire(clientId: ClientId): CompletableFuture<WireEntry> {
    wires[clientId]?.let { return CompletableFuture.completedFuture(it.entry) }
    // computeIfAbsent gives every caller for the client the same future until it is completed or
    // expired.
    return waiting.computeIfAbsent(clientId) { Waiting(CompletableFuture(), clock()) }.future
  }

  override fun findWire(clientId: ClientId): WireEntry? = wires[clientId]?.entry

  /**
   * Builds a new list of the current entries, so wires added or evicted later are not reflected in
   * it.
   */
  override fun allWires(): Collection<WireEntry> = wires.values.map { it.entry }

  /** Starts the evict and expire loops in [scope]. */
  fun start(scope: CoroutineScope) {
    @Suppress("UNCHECKED_CAST")
    scope.launch(block = ReconnectAwaiter(this, null) as suspend CoroutineScope.() -> Unit)
    @Suppress("UNCHECKED_CAST")
    scope.launch(block = ReconnectRetrier(this, null) as suspend CoroutineScope.() -> Unit)
  }

  private fun evict(now: Long) {
    for ((clientId, registered) in wires) {
      val since = registered.disconnectedAt ?: continue
      // Example with a 10 s timeout: disconnected at 1000 and swept at 11000 gives 10000 ms, which
      // is at least 10000, so the wire goes. The two-argument remove succeeds only while the map
      // still holds this same Registered, so a wire registered again meanwhile survives.
      if (now - since >= timeout.inWholeMilliseconds && wires.remove(clientId, registered)) {
        ConnectionLog.log.info("wire of $clientId evicted: disconnected for ${now - since} ms")
      }
    }
  }

  private fun expire(now: Long) {
    for ((clientId, wait) in waiting) {
      // Same conditional remove as evict: a future that register already took out of the map is
      // completed normally and never failed here.
      if (now - wait.since >= timeout.inWholeMilliseconds && waiting.remove(clientId, wait)) {
        wait.future.completeExceptionally(ConnectionException("no wire of $clientId within $timeout"))
      }
    }
  }

  companion object {
    /** No guard is set: the loops always run. */
    @JvmStatic
    fun getGuard(): Any? = null

    @JvmStatic
    fun getLifetimeOf(registry: ClientWireRegistry): Lifetime = registry.lifetime

    @JvmStatic
    fun getTimeoutOf(registry: ClientWireRegistry): Duration = registry.timeout

    /**
     * Called with the registry's own timeout, the period equals the timeout, so a wire is dropped
     * between one and two timeouts after it went down: with 10 s, a disconnect at second 1 is seen
     * at second 10 (9 s, kept) and dropped at second 20.
     */
    @JvmStatic
    fun evictLoopOf(registry: ClientWireRegistry, lifetime: Lifetime, timeout: Duration, completion: Continuation<*>): Any? =
      runLoopOf(registry, lifetime, timeout, null, { r: ClientWireRegistry -> r.evict(r.clock()) }, completion)

    @JvmStatic
    fun expireLoopOf(registry: ClientWireRegistry, lifetime: Lifetime, timeout: Duration, completion: Continuation<*>): Any? =
      runLoopOf(registry, lifetime, timeout, null, { r: ClientWireRegistry -> r.expire(r.clock()) }, completion)

    /**
     * Runs [step] on the registry every [period] while [lifetime] lives (a suspending loop whose state is a
     * [ReconnectContinuation]; [args] is kept for the step's caller). Resumed with nulls from that continuation.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun runLoopOf(registry: ClientWireRegistry, lifetime: Lifetime?, period: Duration?, args: Any?, step: Any?, completion: Continuation<*>): Any? {
      // The sign bit of label marks a re-entry through the continuation's own resume; it is
      // cleared at once so label again reads 0 or 1.
      val resumed = completion is ReconnectContinuation && completion.label and Int.MIN_VALUE != 0
      val state = if (resumed) (completion as ReconnectContinuation).also { it.label -= Int.MIN_VALUE } else ReconnectContinuation(registry, completion)
      // Label 0 is the first entry, which saves the arguments in the state because a resumed call
      // brings only nulls; label 1 is the return from the delay, where getOrThrow rethrows a
      // failed delay such as a cancellation.
      when (state.label) {
        0 -> {
          state.savedLifetime = lifetime
          state.savedDuration = period
          state.savedArgs = args
          state.savedStep = step
        }
        1 -> (state.result as Result<Any?>).getOrThrow()
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      val loopLifetime = state.savedLifetime as Lifetime
      val loopPeriod = state.savedDuration as Duration
      val loopStep = state.savedStep as (ClientWireRegistry) -> Unit
      // The step runs before each wait, so the first sweep happens as soon as the loop starts, and
      // the loop ends at the first check after the lifetime dies.
      while (loopLifetime.isAlive) {
        loopStep(registry)
        // Set before the delay starts so that a resume lands in branch 1.
        state.label = 1
        val delayed = (suspend { delay(loopPeriod) }).startCoroutineUninterceptedOrReturn(state as Continuation<Unit>)
        // COROUTINE_SUSPENDED is passed up so the caller suspends; a delay that finished at once
        // goes straight on to the next sweep.
        if (delayed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
      }
      return Unit
    }
  }
}
