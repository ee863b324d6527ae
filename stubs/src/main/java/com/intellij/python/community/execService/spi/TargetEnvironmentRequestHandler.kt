// Stand-in for the Python plug-in (host, not rebuilt): maps local folders to upload roots of a kind of target request.
package com.intellij.python.community.execService.spi

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import java.nio.file.Path

interface TargetEnvironmentRequestHandler {
  fun mapUploadRoots(request: TargetEnvironmentRequest, localDirs: Set<Path>): List<TargetEnvironment.UploadRoot>
  fun isApplicable(request: TargetEnvironmentRequest): Boolean

  companion object {
    @JvmField val EP_NAME: com.intellij.openapi.extensions.ExtensionPointName<TargetEnvironmentRequestHandler> =
      com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.targetEnvironmentRequestHandler")
  }
}
