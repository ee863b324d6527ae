/*
 * Describes a Python interpreter that runs in a Docker Compose service, taking the account name
 * from the Compose credentials and naming the service in its details text.
 */
package com.intellij.python.docker.watcher

import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk

class PyDockerComposeInterpreterInfo(
  override val module: Module,
  override val sdk: Sdk,
  override val credentials: DockerComposeCredentialsHolder
) : PyInterpreterInfo<DockerComposeCredentialsHolder>() {
  override val dockerAccountName: String?
    get() = credentials.accountName
  override val credentialsDetails: String
    get() = "Compose service '${credentials.composeServiceName}'"
}
