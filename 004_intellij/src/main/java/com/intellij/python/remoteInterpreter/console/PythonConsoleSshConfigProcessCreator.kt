/*
 * Ties the shared SSH console process creation to SSH-config credentials; the base class does all
 * of the process and tunnel work.
 */
package com.intellij.python.remoteInterpreter.console

import com.intellij.remote.CredentialsType
import com.intellij.remote.SshConfigCredentialsHolder
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType

class PythonConsoleSshConfigProcessCreator : PythonConsoleSshProcessCreatorBase<SshConfigCredentialsHolder>() {
  override fun getCredentialsType(): CredentialsType<SshConfigCredentialsHolder> {
    // The unchecked cast assumes that this type's holder is an SshConfigCredentialsHolder.
    @Suppress("UNCHECKED_CAST")
    return SshConfigCredentialsType.getInstance() as CredentialsType<SshConfigCredentialsHolder>
  }
}
