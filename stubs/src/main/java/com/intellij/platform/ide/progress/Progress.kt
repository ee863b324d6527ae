// Stand-in for the host IDE's API (not rebuilt): coroutines under a progress (no progress UI; the action just runs).
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.awt.EventQueue
import java.awt.Toolkit

/**
 * Title and cancellable are ignored here; the platform shows the title as a background task the
 * user can cancel.
 */
suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean = true, action: suspend CoroutineScope.() -> T): T =
  coroutineScope(action)

/** Runs [action] and blocks until it is done; on the Swing thread, events keep being dispatched meanwhile (as under a modal dialog). */
fun <T> runWithModalProgressBlocking(project: Project, title: String, action: suspend CoroutineScope.() -> T): T {
  if (!EventQueue.isDispatchThread()) return runBlocking(block = action)
  val loop = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
  val result = CoroutineScope(Job() + Dispatchers.Default).async(block = action)
  result.invokeOnCompletion { EventQueue.invokeLater { loop.exit() } }
  loop.enter()
  return result.getCompleted()
}
