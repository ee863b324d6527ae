/*
 * Defines the FastAPI entry of the new-project wizard and the step that completes such a project.
 * The wizard chains a base step, a Python step and the FastAPI step, and the last step reads the
 * interpreter and module from its parent through delegation. Once the project is initialized, the
 * step starts a background install of the listed packages and then passes the module's base
 * directory to the project generator. Without an SDK nothing happens, and without a module or base
 * directory only the install runs.
 */
package com.intellij.python.pro.fastapi

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.ide.wizard.AbstractNewProjectWizardStep
import com.intellij.ide.wizard.GeneratorNewProjectWizard
import com.intellij.ide.wizard.NewProjectWizardBaseStep
import com.intellij.ide.wizard.NewProjectWizardChainStep.Companion.nextStep
import com.intellij.ide.wizard.NewProjectWizardStep
import com.intellij.ide.wizard.RootNewProjectWizardStep
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.startup.StartupManager
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.PythonProBundle.message
import com.jetbrains.python.newProject.NewProjectWizardPythonData
import com.jetbrains.python.newProject.NewPythonProjectStep
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.ui.PythonPackageManagerUI
import com.jetbrains.python.packaging.management.ui.installPackagesBackground
import com.jetbrains.python.packaging.utils.PyPackageCoroutine
import com.jetbrains.python.sdk.getBaseDir

import javax.swing.Icon

import org.jetbrains.annotations.Nls

class FastApiNewProjectWizard : GeneratorNewProjectWizard {
  override val id: String = "FastApi"
  override val name: @Nls String
    get() = message("fastapi.framework.name")
  override val icon: Icon = PythonUltimateIcons.Fastapi.FastapiLogo

  /**
   * Each step is built from the one before it, so Step gets the Python step as its parent and
   * takes pythonSdk and module from that parent.
   */
  override fun createStep(context: WizardContext): NewProjectWizardStep =
    RootNewProjectWizardStep(context).nextStep(::NewProjectWizardBaseStep)
      .nextStep(::NewPythonProjectStep)
      .nextStep(::Step)

  class Step<T>(parent: T) : AbstractNewProjectWizardStep(parent), NewProjectWizardPythonData by parent
    where T : NewProjectWizardStep, T : NewProjectWizardPythonData {
    // The same list feeds both the hint shown in the settings group and the installer, so the
    // displayed packages match what gets installed.
    val requirements = listOf("fastapi", "uvicorn[standard]")

    override fun setupUI(builder: Panel) {
      builder.group("FastAPI Settings") {
        row {
          comment("These packages will be installed: " + requirements.joinToString(", ") + ".")
        }
      }
    }

    override fun setupProject(project: Project) {
      class SetupProjectTask(private val project: Project) : Runnable, DumbAware {
        override fun run() = setupOpenProject(project)
      }

      // The work waits until the project is initialized, and the task is DumbAware, so it may run
      // while indexing is still in progress.
      StartupManager.getInstance(project).runWhenProjectIsInitialized(SetupProjectTask(project))
    }

    private fun setupOpenProject(project: Project) {
      val sdk = pythonSdk ?: return
      installRequirements(project, sdk)

      val module = module ?: return
      val projectDir = module.getBaseDir() ?: return
      FastApiProjectGenerator.setupProject(project, module, projectDir, sdk)
    }

    private fun installRequirements(project: Project, sdk: Sdk) {
      // The install runs in a coroutine, so setupOpenProject goes on to the generator without
      // waiting for the packages to finish installing.
      PyPackageCoroutine.launch(project) {
        val manager = PythonPackageManager.forSdk(project, sdk)
        val ui = PythonPackageManagerUI.forPackageManager(manager)
        ui.installPackagesBackground(requirements)
      }
    }
  }
}
