package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The host label of the unattended-host control centre; its popup belongs to the current connection. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The connection the popup belongs to; null once the client is disconnected. */
    @JvmStatic fun token(): Any? = getFrontendAppSessionOrNull()
  }
}
