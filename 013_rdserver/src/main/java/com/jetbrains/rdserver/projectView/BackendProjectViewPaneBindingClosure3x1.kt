/*
 * Captures a binding and a path string as a suspend function that expands the view by that path.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure3x1(private val binding: BackendProjectViewPaneBinding, private val path: String) : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    // The Int result is passed straight back from the binding.
    return binding.expandByPathSuspending(path)
  }
}
