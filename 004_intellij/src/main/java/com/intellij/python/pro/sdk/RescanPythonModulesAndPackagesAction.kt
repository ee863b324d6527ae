/*
 * Schedules a rescan of a module's Python SDK from a background task. The module is the one owning
 * the file in the action's context. update enables the action only when getContextModule finds
 * such a module. actionPerformed resolves it again and skips disposed modules.
 */
package com.intellij.python.pro.sdk

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.sdk.PythonSdkUpdater
import com.jetbrains.python.sdk.legacy.PythonSdkUtil

internal class RescanPythonModulesAndPackagesAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val module = getContextModule(e) ?: return
    if (module.isDisposed) {
      return
    }
    ProgressManager.getInstance().run(
      object : Task.Backgroundable(module.project, PythonProBundle.message("python.interpreter.rescanning.python.modules.and.packages"), false) {
        override fun run(indicator: ProgressIndicator) {
          // The module may be disposed between queuing and running the task, so disposal is
          // checked again here.
          if (module.isDisposed) {
            return
          }
          val sdk = PythonSdkUtil.findPythonSdk(module)
          // A module without a Python SDK makes the task a no-op.
          if (sdk != null) {
            PythonSdkUpdater.scheduleUpdate(sdk, project)
          }
        }
      }
    )
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Runs update off the UI thread, where the module lookup happens.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val module = getContextModule(e)
    e.presentation.setEnabled(module != null)
  }

  companion object {
    /**
     * Returns null when the event has no project or no virtual file, or when the file belongs to
     * no module.
     */
    private fun getContextModule(event: AnActionEvent): Module? {
      val project = event.project ?: return null
      val file = event.getData(CommonDataKeys.VIRTUAL_FILE) ?: return null
      return ModuleUtilCore.findModuleForFile(file, project)
    }
  }
}
