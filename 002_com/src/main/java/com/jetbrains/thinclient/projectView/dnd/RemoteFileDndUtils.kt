/*
 * Sends drag-and-drop requests of a client's project view to the host as rd tasks. A coroutine
 * suspends until the task's result arrives and logs a warning when the host reports failure. Both
 * entry points share awaitResult and report; they differ in which lifetime scopes the coroutine
 * and the task.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

private val LOG = Logger.getInstance("com.jetbrains.thinclient.projectView.dnd.RemoteFileDndUtils")

/** Sends a drop of a client's project view to the host, which moves, copies or receives the files; a refusal is logged. */
fun scheduleRunDndActionOnBackend(request: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  pane.createLifetime().coroutineScope.launch {
    // The task to wait for comes from the closure, given the pane and the request.
    val task = RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(pane, request).invoke(this)
    report(awaitResult(task, pane.createLifetime()))
  }
}

/** The same for a binding (a paste of copied or cut nodes). */
internal fun runDndActionOnBackend(request: AbstractRdProjectViewDndAction, binding: ThinClientProjectViewPaneBinding, lifetime: Lifetime) {
  // The given lifetime scopes both the coroutine and the started task; with Lifetime.Eternal, as
  // paste passes, neither is ever ended by a lifetime.
  lifetime.coroutineScope.launch { report(awaitResult(binding.model.dnd.start(lifetime, request), lifetime)) }
}

/** Waits for the host's answer. */
internal suspend fun awaitResult(task: IRdTask<AbstractRdProjectViewDndResult?>, lifetime: Lifetime): AbstractRdProjectViewDndResult? =
  suspendCancellableCoroutine { continuation -> task.result.advise(lifetime, RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(continuation)) }

private fun report(result: AbstractRdProjectViewDndResult?) {
  // A null result, or a successful one, logs nothing.
  if (result != null && !result.success) LOG.warn("The host refused the drop: ${result.message}")
}
