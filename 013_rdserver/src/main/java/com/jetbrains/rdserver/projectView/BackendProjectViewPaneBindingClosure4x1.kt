/*
 * Captures a binding and an RdFileId as a suspend function that expands the matching node and
 * returns an Int.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingClosure4x1(private val binding: BackendProjectViewPaneBinding, private val fileId: RdFileId) : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    // Resolves to the RdFileId overload, not the Int overload used for plain ids.
    return binding.expandByIdSuspending(fileId)
  }
}
