// Stand-in for the host IDE's API (not rebuilt): puts the registered status bar widgets of a project into its status bar.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.intellij.openapi.wm.WindowManager

@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager(private val project: Project) {
  /** Adds the factory's widget when it is available for the project, removes it when not. */
  fun updateWidget(factoryExtension: Class<out StatusBarWidgetFactory>) {
    val factory = EP_NAME.extensionList.firstOrNull { factoryExtension.isInstance(it) } ?: return
    val statusBar = WindowManager.getInstance().getStatusBar(project) ?: return
    if (factory.isAvailable(project)) {
      if (statusBar.getWidget(factory.id) == null) statusBar.addWidget(factory.createWidget(project))
    }
    else statusBar.removeWidget(factory.id)
  }

  companion object {
    val EP_NAME = ExtensionPointName<StatusBarWidgetFactory>("com.intellij.statusBarWidgetFactory")
  }
}
