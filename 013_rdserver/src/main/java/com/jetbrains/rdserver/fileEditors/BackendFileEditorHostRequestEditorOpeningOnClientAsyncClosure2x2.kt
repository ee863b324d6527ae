/*
 * Suspending closure around a single property write, so the open-with-focus request can be applied
 * from a coroutine; the scope it receives goes unused.
 */
package com.jetbrains.rdserver.fileEditors

import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the [openRequest] on the model's `openWithFocus`.
 */
internal class BackendFileEditorHostRequestEditorOpeningOnClientAsyncClosure2x2(
  private val model: FileEditorCompositeModel,
  private val openRequest: OpenWithFocusRequest,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.openWithFocus.set(openRequest)
  }
}
