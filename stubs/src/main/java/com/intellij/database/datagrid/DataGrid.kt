// Stand-in for the host IDE's database plug-in (not rebuilt): a data grid: a table view of rows with a panel around it and a top component (toolbar).
package com.intellij.database.datagrid

import com.intellij.database.run.ui.table.TableResultView
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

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

    override fun putSideView(view: RemovableView, position: GridPanel.ViewPosition, onRemoved: Runnable?) {
      component.add(view.getComponent(), if (position == GridPanel.ViewPosition.RIGHT) BorderLayout.EAST else BorderLayout.SOUTH)
      component.revalidate()
    }
  }

  override fun dispose() {}
}
