// Stand-in for the host IDE's API (not rebuilt): blocking bridges to coroutines.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/** Runs [action] in a coroutine, blocking this thread until it and its children are done. */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)

private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
private val threadScope = ThreadLocal<CoroutineScope?>()

/** The scope of the blocking context this thread runs in ([blockingContextScope]), else an application-wide scope. */
fun currentThreadCoroutineScope(): CoroutineScope = threadScope.get() ?: applicationScope

/** Runs [action] with its own [currentThreadCoroutineScope] and waits for the coroutines launched in it. */
fun <T> blockingContextScope(action: () -> T): T {
  val job = Job()
  val previous = threadScope.get()
  threadScope.set(CoroutineScope(job + Dispatchers.Default))
  try {
    return action()
  } finally {
    threadScope.set(previous)
    job.complete()
    runBlocking { job.join() }
  }
}
