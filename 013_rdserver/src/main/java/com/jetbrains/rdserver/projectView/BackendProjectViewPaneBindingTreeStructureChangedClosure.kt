package com.jetbrains.rdserver.projectView

/**
 * Restarts syncing from the given root directly on the binding.
 */
internal class BackendProjectViewPaneBindingTreeStructureChangedClosure(private val binding: BackendProjectViewPaneBinding,
                                                                        private val root: Any?) : suspend () -> Unit {
  override suspend fun invoke() {
    binding.startSyncingSuspending(root!!)
  }
}
