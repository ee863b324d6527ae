/*
 * Session-level registry of remote settings pages, keyed by project and page id.
 * createConfigurables makes one page per info of a settings session and records it, replacing any
 * page with the same key. Lookups try the project's key first and then the key with a null
 * project.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

/** The host's settings pages of one client session as settings pages of the client, found by id. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  /**
   * Keeps insertion order; every access is synchronized on this map.
   */
  private val configurables = LinkedHashMap<Pair<Project?, String>, ThinClientRemoteConfigurable>()

  /** Makes a page for each page the host offers in [settingsSession] and returns them. */
  fun createConfigurables(project: Project?, session: ClientAppSession, settingsSession: RemoteSettingsSession): List<ThinClientRemoteConfigurable> =
    synchronized(configurables) {
      settingsSession.configurablesInfos.map { info ->
        ThinClientRemoteConfigurable(settingsSession, session, info).also { configurables[project to info.id] = it }
      }
    }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    synchronized(configurables) { configurables[project to id] ?: configurables[null to id] }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)!!
  }
}
