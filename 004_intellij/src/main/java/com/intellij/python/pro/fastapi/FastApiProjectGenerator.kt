/*
 * Sets up a newly created FastAPI project by generating main.py and test_main.http from internal
 * file templates, creating a FastAPI run configuration for the module that points at main.py,
 * opening both files, and scheduling an SDK refresh. The run configuration is created before the
 * write action so that the lambda can fill in its file path once main.py exists. Opening the
 * editors is deferred with invokeLater so it happens after the write action has finished.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.python.run.PyRunConfigurationFactory
import com.jetbrains.python.run.PyRunConfigurationFactoryEx
import com.jetbrains.python.sdk.PythonSdkUpdater

internal class FastApiProjectGenerator {
  companion object {
    /**
     * WriteAction.run and the editor calls both need the event dispatch thread, so callers must be
     * on it.
     */
    @RequiresEdt
    fun setupProject(project: Project, module: Module, baseDir: VirtualFile, sdk: Sdk) {
      val configurationFactory = PyRunConfigurationFactory.getInstance() as PyRunConfigurationFactoryEx
      val configurationType = ConfigurationTypeUtil.findConfigurationType(
        FastApiRunConfigurationType::class.java)
      val runnerAndConfigurationSettings =
        configurationFactory.createRunConfiguration(module, configurationType)
      WriteAction.run<Throwable> {
        // The non-null assertion throws if baseDir has no PSI directory, which stops the setup
        // before any file is written.
        val psiDirectory = PsiManager.getInstance(project).findDirectory(baseDir)!!
        val mainTemplate = FileTemplateManager.getInstance(project).getInternalTemplate("FastAPI main")
        val httpTemplate = FileTemplateManager.getInstance(project).getInternalTemplate("FastAPI test_main")
        // Templates are filled with no extra properties (null), and the casts assume each template
        // produces a single PsiFile.
        val mainFile = FileTemplateUtil.createFromTemplate(mainTemplate, "main.py", null, psiDirectory) as PsiFile
        val httpFile = FileTemplateUtil.createFromTemplate(httpTemplate, "test_main.http", null, psiDirectory) as PsiFile

        // The cast holds because FastApiRunConfigurationType builds its configurations from
        // FastApiRunConfiguration templates.
        val runConfiguration = runnerAndConfigurationSettings.configuration as FastApiRunConfiguration
        // The absolute path of the generated file lets FastApiRunConfiguration.checkConfiguration
        // find an existing .py file.
        runConfiguration.fastApiOptions.file = mainFile.virtualFile.path
        invokeLater {
          val fileEditorManager = FileEditorManager.getInstance(project)
          // test_main.http is opened without focus first, so main.py, opened with focus next, ends
          // up as the active editor.
          fileEditorManager.openFile(httpFile.virtualFile, false)
          fileEditorManager.openFile(mainFile.virtualFile, true)
        }
      }
      // This runs after and outside the write action.
      PythonSdkUpdater.scheduleUpdate(sdk, project)
    }
  }
}
