/*
 * Suspends until the settings flow yields a lobby configuration other than Loading and returns
 * that value, after calling LicenseData.guardFlags, whose result is not used here.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration

import kotlinx.coroutines.flow.first

internal class LobbyConfigLoader(private val settings: CodeWithMeSystemSettings) {

    suspend fun load(): LobbyServerConfiguration {
        LicenseData.guardFlags()
        // first stops collecting at the first match, and throws NoSuchElementException if the flow
        // ends without one.
        return settings.currentConfig.first(::currentConfigPredicate)
    }
}

// The lobby settings are read once they are no longer loading
private fun currentConfigPredicate(config: LobbyServerConfiguration): Boolean = config != LobbyServerConfiguration.Loading
