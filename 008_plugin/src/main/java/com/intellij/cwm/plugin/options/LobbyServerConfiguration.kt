/*
 * Models the lobby choice as a closed set of cases that settings code can match exhaustively with
 * when. The disabled flag lives in the companion and starts from the cwm.lobby.disabled system
 * property.
 */
package com.intellij.cwm.plugin.options

import java.net.URL

/** A lobby server's address; [isEditable] is false where a policy fixes it. */
class LobbyUrl(val serverURL: URL, val isEditable: Boolean)

/** Which lobby server shared sessions go through; [Loading] until the settings are read. */
sealed class LobbyServerConfiguration {
  object Disabled : LobbyServerConfiguration()
  object Loading : LobbyServerConfiguration()
  class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()

  companion object {
    @Volatile
    private var disabled = java.lang.Boolean.getBoolean("cwm.lobby.disabled")

    /** Turns the lobby off for this process (the settings then read [Disabled]). */
    @JvmStatic
    fun setDisabled(value: Boolean) {
      // Only the flag changes here; the settings' flow shows Disabled after its next reload.
      disabled = value
    }

    @JvmStatic
    fun isDisabled(): Boolean = disabled
  }
}
