// Stand-in for the host IDE's database plug-in (not rebuilt): a data grid: a table view of rows with a panel around it and a top component (toolbar).
package com.intellij.database.datagrid

import com.intellij.database.run.ui.table.TableResultView
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.BorderLayout
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.ContainerAdapter
import java.awt.event.ContainerEvent
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JSplitPane

open class DataGrid(val project: Project) : UserDataHolderBase(), Disposable {
  val resultView: TableResultView = TableResultView()
  val panel: Panel = Panel(resultView)

  class Panel(view: JComponent) : GridPanel {
    val component: JPanel = JPanel(BorderLayout()).apply { add(JScrollPane(view), BorderLayout.CENTER) }
    var topComponent: JComponent? = null
      private set

    fun setTopComponent(top: JComponent?) {
      topComponent?.let { component.remove(it) }
      topComponent = top
      top?.let { component.add(it, BorderLayout.NORTH) }
      component.revalidate()
    }

    /** The view beside the grid in a splitter, half the room each once shown (the user drags the divider); the grid takes the room
     *  back when the view is removed. */
    override fun putSideView(view: RemovableView, position: GridPanel.ViewPosition, onRemoved: Runnable?) {
      val grid = (component.layout as BorderLayout).getLayoutComponent(BorderLayout.CENTER)
      val split = JSplitPane(if (position == GridPanel.ViewPosition.RIGHT) JSplitPane.HORIZONTAL_SPLIT else JSplitPane.VERTICAL_SPLIT, grid, view.getComponent())
      split.resizeWeight = 0.5
      split.addComponentListener(object : ComponentAdapter() {
        override fun componentResized(e: ComponentEvent) { split.removeComponentListener(this); split.setDividerLocation(0.5) }
      })
      split.addContainerListener(object : ContainerAdapter() {
        override fun componentRemoved(e: ContainerEvent) {
          if (e.child !== view.getComponent()) return
          component.remove(split)
          component.add(grid, BorderLayout.CENTER)
          component.revalidate()
        }
      })
      component.add(split, BorderLayout.CENTER)
      component.revalidate()
    }
  }

  override fun dispose() {}
}
