// Stand-in for the rd framework (not rebuilt): lifetimes that terminate nested lifetimes and run their termination actions.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

enum class LifetimeStatus { Alive, Terminating, Terminated }

open class Lifetime internal constructor() {
  @Volatile var status: LifetimeStatus = LifetimeStatus.Alive; internal set
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  /** A scope cancelled when this lifetime terminates. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Adds [action] if alive; returns false (and doesn't run it) when already terminated. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (status != LifetimeStatus.Alive) return false
    actions.add(action); true
  }
  fun onTermination(action: () -> Unit) { if (!onTerminationIfAlive(action)) action() }
  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }
  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)
  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition = createNested().also(atomicAction)
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (status != LifetimeStatus.Alive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }
  /**
   * Unlike rd, where termination waits for a running executeIfAlive block to finish, this stub
   * only checks the status before running the action, so the lifetime can terminate while the
   * action is still running.
   */
  fun <T> executeIfAlive(action: () -> T): T? = if (status == LifetimeStatus.Alive) action() else null

  internal fun terminateAll() {
    synchronized(actions) { if (status != LifetimeStatus.Alive) return; status = LifetimeStatus.Terminating }
    for (action in actions.reversed()) runCatching(action).onFailure { it.printStackTrace() }
    actions.clear()
    status = LifetimeStatus.Terminated
  }

  companion object {
    @JvmField val Eternal: Lifetime = Lifetime()
    @JvmStatic fun define(parent: Lifetime = Eternal): LifetimeDefinition = LifetimeDefinition(parent)
    val Terminated: Lifetime = Lifetime().also { it.terminateAll() }
    fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition =
      LifetimeDefinition().also { def -> lifetimes.forEach { it.onTermination { def.terminate() } } }
  }
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  init { parent?.onTermination { terminate() } }
  val lifetime: Lifetime get() = this
  /**
   * The argument is ignored in this stub. In rd it controls whether a lifetime may be terminated
   * from inside its own executeIfAlive block.
   */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    if (status != LifetimeStatus.Alive) return false
    terminateAll(); return true
  }
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = status != LifetimeStatus.Alive
fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersect(this, other)
