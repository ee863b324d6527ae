/*
 * Builds the tab that shows a figure in the plot tool window, and turns such a tab into dockable
 * editor content. When a notification component is given, the figure panel is wrapped so the
 * notification sits under it; otherwise the panel is used directly. The tab title comes from the
 * tool window's last plot index. The companion reads the tab's component as a
 * FigureContentPanelBase and opens a copy of its image file in a DockableEditor.
 */
package com.intellij.python.scientific.figures.base

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.fileEditor.impl.DockableEditor
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.figures.Figure
import com.intellij.python.scientific.figures.image.ImageVirtualFile
import com.intellij.python.scientific.ui.PyPlotToolWindow
import com.intellij.ui.docking.DockableContent
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JPanel

abstract class FigureBase(
  private val panelNotification: JComponent? = null,
) : Figure {

  var searchKey: Any? = null

  /**
   * Defaults to false; subclasses override it to mark a figure as interactive.
   */
  open val isInteractive: Boolean
    get() = false

  protected open fun createTabInfo(icon: Icon, panel: JPanel, project: Project): TabInfo {
    val newPanel: JPanel
    // The figure panel fills the centre of a new BorderLayout wrapper and the notification runs
    // along its bottom edge.
    if (panelNotification != null) {
      newPanel = JPanel(BorderLayout())
      newPanel.add(panel, BorderLayout.CENTER)
      newPanel.add(panelNotification, BorderLayout.SOUTH)
    }
    else {
      newPanel = panel
    }
    val info = TabInfo(newPanel)
    info.setTabColor(UIUtil.getPanelBackground())
    info.icon = icon
    // The tab title is the tool window's current lastPlotIndex as text, so an index of 3 gives the
    // title "3".
    info.text = PyPlotToolWindow.getInstance(project).lastPlotIndex.toString()
    return info
  }

  companion object {
    internal fun createDockableContent(info: TabInfo): DockableContent<*> {
      val img = JBTabsImpl.getComponentImage(info)
      val presentation = Presentation(info.text)
      val preferredSize = info.component.preferredSize
      // The tab's component must be a FigureContentPanelBase; the cast throws for any other
      // component.
      val component = info.component as FigureContentPanelBase

      val file = component.getFileWithBinaryContent()!!
      // The dockable editor gets a copy of the image file rather than the panel's own file.
      val fileCopy = ImageVirtualFile.makeCopy(file)
      return DockableEditor(
        img,
        fileCopy,
        presentation,
        preferredSize,
        false,
        false
      )
    }
  }
}
