package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewSelectByFileId
import com.jetbrains.codeWithMe.model.RdProjectViewSelectByPath
import com.jetbrains.codeWithMe.model.RdProjectViewSelectFromFrontend
import kotlinx.coroutines.CoroutineScope

// Forwards a frontend selection request, either by file id or by path, to the backend binding.
internal class BackendProjectViewPaneBindingClosure8x1(private val binding: BackendProjectViewPaneBinding, private val request: RdProjectViewSelectFromFrontend) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
      binding.selectFromFrontend( if( request is RdProjectViewSelectByFileId) {request.fileId} else {null}, if( request is RdProjectViewSelectByPath) {request.path} else {null}, request.requestFocus)
    }
}
