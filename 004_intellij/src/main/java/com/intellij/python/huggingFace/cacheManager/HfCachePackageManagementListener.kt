/*
 * Shows or hides the Hugging Face cache tool window depending on whether any module of the project
 * has huggingface_hub installed. Construction subscribes to package-change events on the project
 * message bus and runs a first check at once. Each check asks about the package on
 * Dispatchers.Default, off the UI thread, and then sets the tool window's availability on the EDT.
 */
package com.intellij.python.huggingFace.cacheManager

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.python.endpoints.packageInstalledForAnyModule
import com.jetbrains.python.packaging.management.PythonPackageManagementListener
import com.jetbrains.python.packaging.management.PythonPackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the Hugging Face cache tool window available exactly while a module's interpreter has the
 * huggingface_hub package: checked once when created and again whenever packages change.
 */
class HfCachePackageManagementListener(private val project: Project, private val coroutineScope: CoroutineScope) : Disposable {
  /**
   * Connecting with this object as parent ties the subscription's lifetime to it: disposing this
   * object disconnects the listener.
   */
  private val connection = project.messageBus.connect(this)

  init {
    connection.subscribe(PythonPackageManager.PACKAGE_MANAGEMENT_TOPIC, object : PythonPackageManagementListener {
      override fun packagesChanged(sdk: Sdk) = update()
    })
    update()
  }

  private fun update() {
    coroutineScope.launch(Dispatchers.Default) {
      val installed = project.packageInstalledForAnyModule(HF_HUB_PACKAGE)
      withContext(Dispatchers.EDT) {
        // If no tool window has this id, the check's result is dropped.
        ToolWindowManager.getInstance(project).getToolWindow(TOOL_WINDOW_ID)?.setAvailable(installed)
      }
    }
  }

  override fun dispose() {}

  companion object {
    const val TOOL_WINDOW_ID: String = "HuggingFaceCacheManager"
    const val HF_HUB_PACKAGE: String = "huggingface_hub"
  }
}
