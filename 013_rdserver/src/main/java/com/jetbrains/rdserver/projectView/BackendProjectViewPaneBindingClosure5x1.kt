/*
 * Captures a binding and a navigation request as a suspend function that hands the request to the
 * binding's navigation.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure5x1(private val binding: BackendProjectViewPaneBinding, private val navigationRequest: RdProjectViewNavigation) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope parameter goes unused; the call runs in whichever coroutine invokes this function.
    binding.navigateSuspending(navigationRequest)
  }
}
