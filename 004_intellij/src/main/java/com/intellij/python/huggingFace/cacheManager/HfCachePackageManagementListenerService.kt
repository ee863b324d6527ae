/*
 * A project-level service that holds at most one package-management listener and ties its lifetime
 * to the cache tool window. createListener must run before register, otherwise register has
 * nothing to attach.
 */
package com.intellij.python.huggingFace.cacheManager

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class HfCachePackageManagementListenerService(
  private val project: Project,
  private val coroutineScope: CoroutineScope,
) {
  private var packageManagementListener: HfCachePackageManagementListener? = null


  fun register(toolWindow: ToolWindow) {
    // Registering under the tool window's disposable disposes the listener along with the window;
    // if no listener exists yet, nothing happens.
    packageManagementListener?.let { Disposer.register(toolWindow.disposable, it) }
  }

  fun createListener() {
    // Disposes the previous listener first, so repeated calls do not leave an old one alive.
    packageManagementListener?.let { Disposer.dispose(it) }
    packageManagementListener = HfCachePackageManagementListener(project, coroutineScope)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): HfCachePackageManagementListenerService =
      project.service<HfCachePackageManagementListenerService>()
  }
}
