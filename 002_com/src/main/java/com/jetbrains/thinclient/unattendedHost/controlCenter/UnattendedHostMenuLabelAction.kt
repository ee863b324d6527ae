package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The host label of the unattended-host control centre; its popup belongs to the current connection. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The presentation's client property that holds the label's status. */
    @JvmField val STATUS_KEY: com.intellij.openapi.util.Key<StatusLabelUpdate> = com.intellij.openapi.util.Key.create("UnattendedHostMenuLabelAction.status")

    /** The connection the popup belongs to; null once the client is disconnected. */
    @JvmStatic fun token(): Any? = getFrontendAppSessionOrNull()
  }
}
