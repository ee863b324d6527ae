/*
 * Packages a binding and a node id as a suspend function that expands that node; the scope
 * argument goes unused.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure2x1(private val binding: BackendProjectViewPaneBinding, private val id: Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    binding.expandByIdSuspending(id)
  }
}
