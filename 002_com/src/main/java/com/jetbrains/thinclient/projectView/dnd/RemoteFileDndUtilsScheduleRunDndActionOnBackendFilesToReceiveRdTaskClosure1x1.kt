/*
 * Suspending function object that starts a drag-and-drop action on the backend through the project
 * view pane's rd model and hands back the pending task. Its task result type is the one the
 * resuming callback closure accepts. The coroutine scope argument is not used.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.CoroutineScope

/**
 * The pane supplies both the rd model and the lifetime, and the request is passed on unchanged.
 */
internal class RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(
  private val pane: ThinClientProjectViewPane,
  private val request: AbstractRdProjectViewDndAction
) : suspend (CoroutineScope) -> IRdTask<AbstractRdProjectViewDndResult?> {
  // Starts the drag-and-drop request on the backend, bound to the pane's lifetime
  override suspend fun invoke(scope: CoroutineScope): IRdTask<AbstractRdProjectViewDndResult?> {
    // The task is returned without being awaited, so the caller decides how its result is
    // consumed.
    return pane.binding.model.dnd.start(pane.createLifetime(), request)
  }
}
