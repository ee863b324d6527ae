/*
 * Ties the shared SSH console process creation to web-deployment server credentials; the base
 * class does the process and tunnel work.
 */
package com.intellij.python.remoteInterpreter.console

import com.intellij.remote.CredentialsType
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType

class PythonConsoleWebDeploymentProcessCreator : PythonConsoleSshProcessCreatorBase<WebDeploymentCredentialsHolder>() {
  override fun getCredentialsType(): CredentialsType<WebDeploymentCredentialsHolder> {
    // The unchecked cast assumes that this type's holder is a WebDeploymentCredentialsHolder.
    @Suppress("UNCHECKED_CAST")
    return WebDeploymentCredentialsType.getInstance() as CredentialsType<WebDeploymentCredentialsHolder>
  }
}
