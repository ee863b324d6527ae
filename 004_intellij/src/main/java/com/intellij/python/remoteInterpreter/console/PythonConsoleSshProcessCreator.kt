/*
 * Ties the shared SSH console process creation to plain SSH credentials; the base class holds all
 * of the process and tunnel logic.
 */
package com.intellij.python.remoteInterpreter.console

import com.intellij.remote.CredentialsType
import com.intellij.remote.RemoteCredentialsHolder
import com.jetbrains.plugins.remotesdk.SshCredentialsType

class PythonConsoleSshProcessCreator : PythonConsoleSshProcessCreatorBase<RemoteCredentialsHolder>() {
  override fun getCredentialsType(): CredentialsType<RemoteCredentialsHolder> {
    // The unchecked cast assumes that this type's holder is a RemoteCredentialsHolder.
    @Suppress("UNCHECKED_CAST")
    return SshCredentialsType.getInstance() as CredentialsType<RemoteCredentialsHolder>
  }
}
