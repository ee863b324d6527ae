// Stand-in for the host IDE's database plug-in (not rebuilt): grid helpers (header toolbar, error balloons).
package com.intellij.database.datagrid

import com.intellij.database.connection.throwable.info.ErrorInfo
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import java.awt.FlowLayout
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JPanel

object GridUtil {
  /** The grid of the focused component. */
  @JvmStatic
  fun getDataGrid(dataContext: com.intellij.openapi.actionSystem.DataContext): DataGrid? = com.intellij.database.DatabaseDataKeys.DATA_GRID_KEY.getData(dataContext)

  /** The error shown last (the balloon's text). */
  @JvmStatic
  @Volatile
  var lastError: String? = null
    private set

  @JvmStatic
  fun addGridHeaderComponent(grid: DataGrid, addPopupGroup: Boolean, leftGroup: ActionGroup, rightGroup: ActionGroup) {
    val header = JPanel(FlowLayout(FlowLayout.LEFT, 4, 0))
    header.add(ActionManager.getInstance().createActionToolbar("GridHeader", leftGroup, true).component)
    header.add(ActionManager.getInstance().createActionToolbar("GridHeader", rightGroup, true).component)
    grid.panel.setTopComponent(header)
  }

  @JvmStatic
  fun showErrorBalloon(info: ErrorInfo, component: JComponent, point: Point) {
    // No balloon is shown here, unlike the plug-in: the point is ignored, and the message goes
    // only to the tooltip, stderr and lastError.
    lastError = info.message
    component.toolTipText = info.message
    System.err.println("error: " + info.message)
  }
}
