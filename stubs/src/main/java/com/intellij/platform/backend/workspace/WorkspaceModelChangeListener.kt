// Stand-in for the host IDE's workspace model (not rebuilt): told of every change of a project's entities (project listeners of this topic).
package com.intellij.platform.backend.workspace

import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.util.messages.Topic

interface WorkspaceModelChangeListener {
  fun beforeChanged(event: VersionedStorageChange) {}
  fun changed(event: VersionedStorageChange) {}

  companion object {
    @JvmField val TOPIC: Topic<WorkspaceModelChangeListener> = Topic(WorkspaceModelChangeListener::class.java)
  }
}
