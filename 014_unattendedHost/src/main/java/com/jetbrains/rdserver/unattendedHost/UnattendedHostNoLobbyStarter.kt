/*
 * Subclasses UnattendedHostStarter and only overrides legacyCommandName with a fixed value.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {

  override val legacyCommandName: String
    get() = ""
}
