// Stand-in for the rd framework (not rebuilt): a scheduler running its queue on one background thread until the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun Lifetime.createBackgroundScheduler(name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }
  onTermination { executor.shutdown() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) { executor.execute(action) }
    override val isActive: Boolean get() = !executor.isShutdown
  }
}
