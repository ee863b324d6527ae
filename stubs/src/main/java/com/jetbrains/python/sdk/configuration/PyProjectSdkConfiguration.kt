// Stand-in for the Python plug-in (host, not rebuilt): sets the interpreter of a module (kept by the project's root manager).
package com.jetbrains.python.sdk.configuration

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Key

object PyProjectSdkConfiguration {
  private val MODULE_SDK = Key.create<Sdk>("standin.moduleSdk")

  @JvmStatic fun setReadyToUseSdk(project: Project, module: Module, sdk: Sdk) {
    module.putUserData(MODULE_SDK, sdk)
    ProjectRootManager.getInstance(project).projectSdk = sdk
  }

  @JvmStatic fun getModuleSdk(module: Module): Sdk? = module.getUserData(MODULE_SDK)
}
