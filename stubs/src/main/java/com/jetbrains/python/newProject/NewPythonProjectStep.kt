// Stand-in for the Python plug-in (host, not rebuilt): the new-project wizard's Python step: the interpreter and the module the project gets.
package com.jetbrains.python.newProject

import com.intellij.ide.wizard.AbstractNewProjectWizardStep
import com.intellij.ide.wizard.NewProjectWizardStep
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

interface NewProjectWizardPythonData {
  val pythonSdk: Sdk?
  val module: Module?
}

class NewPythonProjectStep(parent: NewProjectWizardStep) : AbstractNewProjectWizardStep(parent), NewProjectWizardPythonData {
  override var pythonSdk: Sdk? = null
  override var module: Module? = null

  /** The project's first module and its interpreter. */
  override fun setupProject(project: Project) {
    module = com.intellij.openapi.module.ModuleManager.getInstance(project).modules.firstOrNull()
    pythonSdk = module?.let { com.jetbrains.python.sdk.legacy.PythonSdkUtil.findPythonSdk(it) }
  }
}
