/*
 * Holds whether this client may write. It is one application-wide flag, updated for each session
 * by a protocol extension listener from the host's permissions model.
 */
package com.jetbrains.thinclient.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.ClientPermissionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.ProtocolExtListener

/** The permissions the host gave this client; a client that may only look can't create or change files. */
@Service(Service.Level.APP)
class ThinClientPermissionHost {
  /**
   * Write access is assumed until the host's model says otherwise. The field is volatile so a
   * value set from the protocol's thread is seen by readers on other threads.
   */
  @Volatile private var writeAccess: Boolean = true

  fun hasWriteAccess(): Boolean = writeAccess

  fun setWriteAccess(value: Boolean) {
    writeAccess = value
  }

  /** Follows the permissions the host puts on the client's protocol. */
  class ModelListener : ProtocolExtListener<ClientPermissionsModel>(ClientPermissionsModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: ClientPermissionsModel) {
      // After the lifetime ends, the last value received stays in place.
      model.writeAccess.advise(lifetime) { getInstance().setWriteAccess(it) }
    }
  }

  companion object {
    @JvmStatic fun getInstance(): ThinClientPermissionHost = ApplicationManager.getApplication().getService(ThinClientPermissionHost::class.java)!!
  }
}
