/*
 * Computes the lobby configuration into a state flow once at construction and again on every
 * reload, so observers see each change. Storing a new public URL writes it to PropertiesComponent
 * and then reloads.
 */
package com.intellij.cwm.plugin.options

import com.intellij.ide.util.PropertiesComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/**
 * The lobby settings: [currentConfig] is [LobbyServerConfiguration.Loading] until they are read, then the lobby in force.
 * An enterprise lobby comes from -Dcwm.lobby.enterprise.url (fixed); the public one from the stored URL, else [DEFAULT_LOBBY_URL].
 */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Loading)
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  init {
    reload()
  }

  fun reload() {
    val enterprise = System.getProperty(ENTERPRISE_URL_PROPERTY)
    // The checks run in order: disabled wins over an enterprise URL, and an enterprise URL wins
    // over the stored or default public one.
    config.value = when {
      LobbyServerConfiguration.isDisabled() -> LobbyServerConfiguration.Disabled
      // A malformed URL in the property or in the stored value throws MalformedURLException out of
      // reload, and, on the first load, out of the constructor.
      enterprise != null -> LobbyServerConfiguration.Enterprise(LobbyUrl(URL(enterprise), false))
      else -> LobbyServerConfiguration.Public(LobbyUrl(PropertiesComponent.getInstance().getValue(LOBBY_URL_KEY)?.let { URL(it) } ?: DEFAULT_LOBBY_URL, true))
    }
  }

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    PropertiesComponent.getInstance().setValue(LOBBY_URL_KEY, url.toString())
    reload()
  }

  companion object {
    const val LOBBY_URL_KEY = "cwm.lobby.url"
    const val ENTERPRISE_URL_PROPERTY = "cwm.lobby.enterprise.url"
    /** The lobby used when none is set: a server on this machine (-Dcwm.lobby.default.url points elsewhere). */
    @JvmField
    val DEFAULT_LOBBY_URL: URL = URL(System.getProperty("cwm.lobby.default.url", "http://localhost:8090/lobby"))
  }
}
