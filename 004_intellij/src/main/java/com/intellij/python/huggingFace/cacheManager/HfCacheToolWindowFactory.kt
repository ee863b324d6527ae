/*
 * A tool window factory for the Hugging Face cache view. The applicability check creates the
 * listener, init binds it to the tool window's lifetime, and content creation adds a single panel
 * tab. Because shouldBeAvailable returns false, the window is not made available by default.
 */
package com.intellij.python.huggingFace.cacheManager

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.python.community.impl.huggingFace.icons.PythonCommunityImplHuggingFaceIcons
import com.intellij.python.huggingFace.HuggingFaceProBundle
import com.intellij.python.huggingFace.cacheManager.ui.HfCacheViewPanel

class HfCacheToolWindowFactory : ToolWindowFactory, DumbAware {
  override fun init(toolWindow: ToolWindow) {
    toolWindow.stripeTitle = HuggingFaceProBundle.message("toolwindow.cacheToolWindow.title")
    toolWindow.setIcon(PythonCommunityImplHuggingFaceIcons.ToolWindowHuggingFace)
    HfCachePackageManagementListenerService.getInstance(toolWindow.project).register(toolWindow)
  }

  override suspend fun isApplicableAsync(project: Project): Boolean {
    // Creating the listener here, before init calls register, gives register a listener to attach.
    // Any earlier listener is disposed by createListener.
    HfCachePackageManagementListenerService.getInstance(project).createListener()
    return true
  }

  override fun shouldBeAvailable(project: Project): Boolean = false

  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val panel = HfCacheViewPanel(project)
    // The panel becomes one tab with no display name, and the false argument makes the tab not
    // lockable.
    val tabContent = toolWindow.contentManager.factory.createContent(panel, null, false)
    toolWindow.contentManager.addContent(tabContent)
  }
}
