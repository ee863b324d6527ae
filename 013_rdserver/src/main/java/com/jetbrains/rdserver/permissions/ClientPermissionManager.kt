/*
 * Per-session service holding a session's write permission. hasFileWriteAccess combines the
 * session's owner flag with a grant that can be changed at any time.
 */
package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/** What a client may do on the host's project: the host and its controller always write files; a guest when it was granted. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  /**
   * Volatile, so a grant or revoke made on one thread is seen by checks on others.
   */
  @Volatile private var fileWriteGranted = false

  /**
   * Passing false takes back an earlier grant.
   */
  fun grantFileWriteAccess(granted: Boolean) { fileWriteGranted = granted }

  /**
   * An owner session always passes, whatever the flag holds.
   */
  fun hasFileWriteAccess(): Boolean = session.isOwner || fileWriteGranted

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service()
  }
}
