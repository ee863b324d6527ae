// Stand-in for the rd framework (not rebuilt): lifetimes, nested definitions and termination actions.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

enum class LifetimeStatus { Alive, Terminating, Terminated }

open class Lifetime internal constructor() {
  @Volatile
  var status: LifetimeStatus = LifetimeStatus.Alive
    internal set
  internal val actions = CopyOnWriteArrayList<() -> Unit>()

  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (status != LifetimeStatus.Alive) return false
    actions.add(action)
    return true
  }

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (status != LifetimeStatus.Alive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  companion object {
    @JvmField
    val Eternal: Lifetime = LifetimeDefinition()

    @JvmStatic
    fun define(parent: Lifetime = Eternal): LifetimeDefinition = LifetimeDefinition(parent)
  }
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  init {
    parent?.onTermination { terminate() }
  }

  val lifetime: Lifetime get() = this

  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    synchronized(this) {
      if (status != LifetimeStatus.Alive) return false
      status = LifetimeStatus.Terminating
    }
    actions.reversed().forEach { runCatching(it) }
    actions.clear()
    status = LifetimeStatus.Terminated
    return true
  }
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive

val Lifetime.isNotAlive: Boolean get() = !isAlive
