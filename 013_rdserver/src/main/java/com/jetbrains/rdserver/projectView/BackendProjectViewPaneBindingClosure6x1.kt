/*
 * Wraps one drag-and-drop request as a suspending function of a coroutine scope, so a caller can
 * run it in a coroutine and receive the binding's drop result.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import kotlinx.coroutines.CoroutineScope

// Runs a drag-and-drop request from the frontend on the backend binding.
internal class BackendProjectViewPaneBindingClosure6x1(private val binding: BackendProjectViewPaneBinding, private val dndRequest: AbstractRdProjectViewDndAction) : suspend (CoroutineScope) -> AbstractRdProjectViewDndResult {
  override suspend fun invoke(scope: CoroutineScope): AbstractRdProjectViewDndResult {
      // Suspends until the binding handles the request, then returns its result unchanged.
      return binding.dragAndDropSuspending(dndRequest)
    }
}
