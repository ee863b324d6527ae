/*
 * Describes a Python interpreter that runs in a plain Docker container, taking the account name
 * from the Docker credentials and naming the image in its details text.
 */
package com.intellij.python.docker.watcher

import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk

class PyDockerInterpreterInfo(override val module: Module,
                              override val sdk: Sdk,
                              override val credentials: DockerCredentialsHolder) : PyInterpreterInfo<DockerCredentialsHolder>() {
  override val dockerAccountName: String?
    get() = credentials.accountName
  override val credentialsDetails: String
    get() = "image '${credentials.imageName}'"
}
