/*
 * Callback that resumes a suspended coroutine with the value unwrapped from a backend
 * drag-and-drop task result, carrying the rd task outcome into coroutine code.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CancellableContinuation

internal class RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(private val continuation: CancellableContinuation<AbstractRdProjectViewDndResult?>)
  : (RdTaskResult<AbstractRdProjectViewDndResult?>) -> Unit {
  override fun invoke(taskResult: RdTaskResult<AbstractRdProjectViewDndResult?>) {
    // If the continuation was already cancelled, resume drops the value, and with a null handler
    // nothing else runs.
    continuation.resume(taskResult.unwrap(), onCancellation = null)
  }
}
