package com.jetbrains.thinclient.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

/** The permissions the host gave this client; a client that may only look can't create or change files. */
@Service(Service.Level.APP)
class ThinClientPermissionHost {
  @Volatile private var writeAccess: Boolean = true

  fun hasWriteAccess(): Boolean = writeAccess

  fun setWriteAccess(value: Boolean) {
    writeAccess = value
  }

  companion object {
    @JvmStatic fun getInstance(): ThinClientPermissionHost = ApplicationManager.getApplication().getService(ThinClientPermissionHost::class.java)!!
  }
}
