/*
 * Gives the host user's display name, read fresh on each access, falling back to "Host".
 */
package com.jetbrains.rdserver

/** How the host's own user is shown to guests: -Dcwm.host.user.name, else the system user's name. */
object BackendUserSettings {
  val hostUserName: String
    get() = System.getProperty("cwm.host.user.name") ?: System.getProperty("user.name") ?: "Host"
}
