/*
 * Holds a project's guest permissions: one default model for every guest, plus optional per-client
 * overrides in a concurrent map. Lookups go by project session, and a statistics helper flattens a
 * model into one lowercase key per permission.
 */
package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** What a guest may do in the shared project. */
enum class CwmPermission { EDIT_FILES, RUN_TERMINAL, RUN_CONFIGURATIONS, DEBUG, FULL_ACCESS }

/** The permissions granted to one client. */
data class CwmClientPermissionModel(val granted: Set<CwmPermission>)

/** The permissions as the lifecycle statistics record them: each permission with whether it is granted. */
fun CwmClientPermissionModel.toStatisticsData(): Map<String, Boolean> =
  CwmPermission.entries.associate { it.name.lowercase() to (it in granted) }

/** The permissions the host grants to guests: all guests share the defaults unless one is given its own. */
class CwmSharedPermissionManager(private val project: Project) {
  @Volatile
  var defaultPermissions: CwmClientPermissionModel = CwmClientPermissionModel(setOf(CwmPermission.EDIT_FILES))
  private val perClient = ConcurrentHashMap<ClientId, CwmClientPermissionModel>()

  fun setClientPermissionModel(clientId: ClientId, model: CwmClientPermissionModel) {
    // Replaces any earlier model for the client; no method here removes an override.
    perClient[clientId] = model
  }

  /**
   * Local and controller sessions get every permission and ignore overrides. A guest with no
   * override gets defaultPermissions, which starts with EDIT_FILES alone.
   */
  fun getClientPermissionModel(session: ClientProjectSession): CwmClientPermissionModel =
    if (session.isLocal || session.isController) CwmClientPermissionModel(CwmPermission.entries.toSet())
    else perClient[session.clientId] ?: defaultPermissions

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service<CwmSharedPermissionManager>()
  }
}
