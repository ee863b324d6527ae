// Stand-in for the Python plug-in (host, not rebuilt): makes an add-interpreter view (registered under Pythonid.pyAddSdkProvider).
package com.jetbrains.python.sdk.add

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

interface PyAddSdkProvider {
  fun createView(project: Project?, module: Module?, existingSdks: List<Sdk>): PyAddSdkView?

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<PyAddSdkProvider> = ExtensionPointName.create("Pythonid.pyAddSdkProvider")
  }
}
