/*
 * Lists per-function profiler statistics in a sortable, searchable table and lets IDE actions act
 * on the selected row. The model starts sorted descending by column index 3, the own-time column.
 * Speed search matches each row's string form. A double click builds an action event from this
 * view's own data context, so NavigateToSourceAction sees exactly what uiDataSnapshot publishes.
 * callGraphView is assigned from outside and is only passed through to the data sink.
 */
package com.intellij.python.profiler

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.callgraph.CallGraphView
import com.intellij.ui.TableSpeedSearch
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.nio.file.Path
import javax.swing.SortOrder

class ExecStatsView(val project: Project, private val localPathFunction: (Path) -> (Path), functionStats: List<FunctionStat>):
  TableView<FunctionStat>(ListTableModel(COLUMN_NAMES, functionStats, 3, SortOrder.DESCENDING)),

  UiDataProvider // exposes the call graph, the selected function and its navigatables to actions
{
  companion object {
    /**
     * Column order fixes what the sort index 3 in the model constructor refers to; reordering this
     * array changes the initial sort column.
     */
    private val COLUMN_NAMES: Array<ColumnInfo<FunctionStat, *>> = arrayOf(FunctionTableColumn(), CallCountColumn(), TimeColumn(), OwnTimeColumn())
  }

  public var callGraphView: CallGraphView? = null

  init {
    TableSpeedSearch.installOn(this) { o -> o.toString() }

    this.addMouseListener(createMouseListener())
  }

  override fun uiDataSnapshot(sink: DataSink) {
    sink[CALL_GRAPH_VIEW] = callGraphView
    sink[FUNCTION_STAT] = this.selectedObject
    // With no selection only the call graph and a null function stat are published, and no
    // navigatables are offered.
    val selectedObject = this.selectedObject ?: return
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      findNavigatables(project, selectedObject as CallStat, localPathFunction)
    }
  }

  private fun createMouseListener(): MouseAdapter {
    return object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        // A click count of 2 is matched on press, so navigation fires once, at the second press of
        // a double click.
        if (e.clickCount == 2) {
          val navigateAction = NavigateToSourceAction()
          val event: AnActionEvent = AnActionEvent.createEvent(
            DataManager.getInstance().getDataContext(this@ExecStatsView),
            Presentation(),
            "",
            ActionUiKind.NONE,
            e
          )
          // update decides from the data context whether navigation is possible; actionPerformed
          // runs only if update left the presentation enabled.
          navigateAction.update(event)
          if (event.presentation.isEnabled()) {
            navigateAction.actionPerformed(event)
          }
        }
      }
    }
  }
}
