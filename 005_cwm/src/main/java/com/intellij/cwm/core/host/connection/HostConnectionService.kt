/*
 * A project-level service that hands out the connection manager.
 */
package com.intellij.cwm.core.host.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.BackendConnectionManager

/** A project's way to the host's client connections. */
class HostConnectionService(private val project: Project) {
  /**
   * The manager is looked up as an application service on every call, so all projects share the
   * same instance.
   */
  fun connectionManager(): BackendConnectionManager = service<BackendConnectionManager>()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): HostConnectionService = project.service<HostConnectionService>()
  }
}
