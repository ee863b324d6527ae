/*
 * Adds a "Flask" project generator to the new-project wizard. The wizard chains the root step, the
 * base name and location step, the Python interpreter step and a Flask step. The Flask step lists
 * the packages it will install. Its setup waits until the project is initialized. It then starts a
 * background install of those packages into the chosen SDK. On the EDT, inside a write action, it
 * also generates the main Flask file with a Jinja2 "templates" folder. The install is launched
 * before generation and is not awaited.
 */
package com.intellij.python.pro.flask

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.ide.wizard.AbstractNewProjectWizardStep
import com.intellij.ide.wizard.GeneratorNewProjectWizard
import com.intellij.ide.wizard.NewProjectWizardBaseStep
import com.intellij.ide.wizard.NewProjectWizardChainStep
import com.intellij.ide.wizard.NewProjectWizardStep
import com.intellij.ide.wizard.RootNewProjectWizardStep
import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.startup.StartupManager
import com.intellij.python.pro.flask.project.FlaskProjectGenerator
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProject.NewProjectWizardPythonData
import com.jetbrains.python.packaging.utils.PyPackageCoroutine
import com.jetbrains.python.sdk.baseDir
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.ui.PythonPackageManagerUI
import com.jetbrains.python.packaging.management.ui.installPackagesBackground
import com.jetbrains.python.newProject.NewPythonProjectStep

import javax.swing.Icon

class FlaskNewProjectWizard : GeneratorNewProjectWizard {
  override val id: String
    get() = "Flask"
  override val name: String
    get() = PythonProBundle.message("flask.name")

  override val icon: Icon
    get() = PythonUltimateIcons.Flask.FlaskLogo

  /**
   * Each nextStep gets the previous step as its parent, so Step's parent is the
   * NewPythonProjectStep, which supplies the Python data.
   */
  override fun createStep(context: WizardContext): NewProjectWizardStep = NewProjectWizardChainStep
    .nextStep(RootNewProjectWizardStep(context)) { NewProjectWizardBaseStep(it) }
    .nextStep { NewPythonProjectStep(it) }
    .nextStep { Step(it) }

  /**
   * The where clause requires the parent to be both a wizard step and a source of Python data;
   * pythonSdk and module below come from it through delegation.
   */
  class Step<T>(parent: T)
    : AbstractNewProjectWizardStep(parent),
      NewProjectWizardPythonData by parent
    where T : NewProjectWizardStep, T : NewProjectWizardPythonData {
    // Feeds both the UI notice and the install call, so the listed packages match what is
    // installed.
    val requirements: List<String> = listOf("flask", "jinja2")

    override fun setupUI(builder: Panel) {
      with(builder) {
        group("Flask Settings") {
          row {
            val reqString = requirements.joinToString(", ")
            comment("These packages will be installed: $reqString.")
          }
        }
      }
    }

    override fun setupProject(project: Project) {
      val setupOpenProjectTask = SetupOpenProjectTask(project)
      // Setup is deferred because the SDK, module and base directory are read only after the
      // project is initialized.
      StartupManager.getInstance(project).runWhenProjectIsInitialized(setupOpenProjectTask)
    }

    // DumbAware lets the task run while indexing is still in progress.
    private inner class SetupOpenProjectTask(val project: Project) : java.lang.Runnable , DumbAware {
      override fun run() {
        setupOpenProject(project)
      }
    }

    private fun setupOpenProject(project: Project) {
      // With no SDK nothing happens; with no module or base dir, packages are still installed but
      // no files are generated.
      val sdk = pythonSdk ?: return
      installRequirements(project, sdk)
      val moduleData = module ?: return
      val baseDir = moduleData.baseDir ?: return
      val holder = TemplateSettingsHolder().apply {
        templatesFolder = "templates"
        templateLanguage = Jinja2Language.INSTANCE
      }
      // File creation is posted to the EDT inside a write action, while the install coroutine runs
      // on its own, so the files may appear before the packages finish installing.
      runInEdt {
        ApplicationManager.getApplication().runWriteAction {
          FlaskProjectGenerator.createFlaskMain(moduleData, baseDir, holder)

        }
      }
    }
    // Launches a coroutine scoped to the project and returns at once; failures surface through the
    // package manager UI, not to the caller.
    private fun installRequirements(project: Project, sdk: Sdk) {
      PyPackageCoroutine.launch(project) {
        val manager = PythonPackageManager.forSdk(project, sdk)
        val ui = PythonPackageManagerUI.forPackageManager(manager)
        ui.installPackagesBackground(requirements)
      }
    }
  }
}
