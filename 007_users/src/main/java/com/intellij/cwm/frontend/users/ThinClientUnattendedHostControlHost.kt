/*
 * Holds this client's control session to an unattended host as a reactive slot in an
 * application-wide service. A null value means no control session, and code that builds user
 * actions reads the slot to decide what to offer.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.UnattendedHostControlModel
import com.jetbrains.rd.util.reactive.Property

/** The client's control connection to an unattended host: set while this client controls one. */
class ThinClientUnattendedHostControlHost {
  /** The open control connection and its model. */
  class ControlSession(val model: UnattendedHostControlModel)

  val session = Property<ControlSession?>(null)

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientUnattendedHostControlHost = service<ThinClientUnattendedHostControlHost>()
  }
}
