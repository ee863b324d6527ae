/*
 * Decides whether shared sessions may start. The registry flag, read as true when unset, must be
 * on, and the lobby must not be disabled.
 */
package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.util.registry.Registry

/** Whether shared sessions can be started here: on unless the registry key turns them off or the lobby is disabled. */
object CodeWithMeAvailabilityService {
  const val REGISTRY_KEY = "shared.sessions.enabled"

  @JvmStatic
  fun isAvailable(): Boolean = Registry.`is`(REGISTRY_KEY, true) && !LobbyServerConfiguration.isDisabled()
}
