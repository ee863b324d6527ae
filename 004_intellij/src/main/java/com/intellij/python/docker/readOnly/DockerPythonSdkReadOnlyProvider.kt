/*
 * Marks every Python SDK whose execution type is Docker as read-only, and supplies a localized
 * read-only message that names the SDK.
 */
package com.intellij.python.docker.readOnly

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.docker.PyDockerBundle
import com.jetbrains.python.sdk.readOnly.PythonSdkReadOnlyProvider
import com.jetbrains.python.statistics.getExecutionType

class DockerPythonSdkReadOnlyProvider : PythonSdkReadOnlyProvider {
  override fun isSdkReadOnly(sdk: Sdk): Boolean = sdk.getExecutionType().isDocker

  override fun getSdkReadOnlyMessage(sdk: Sdk): String =
    PyDockerBundle.message("read.only.python.sdk.read.only.message", sdk.name)
}
