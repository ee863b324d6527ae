// Stand-in for the host IDE's API (not rebuilt): hides a tool window once its last tab is closed.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.ContentManager

object ContentManagerWatcher {
  @JvmStatic fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
    contentManager.onChange { if (contentManager.contentCount == 0) toolWindow.hide(null) }
  }
}
