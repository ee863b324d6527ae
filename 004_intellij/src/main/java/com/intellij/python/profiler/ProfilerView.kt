/*
 * Builds the profiler result view from a ProfileStats object and fills the tabs of the inherited
 * ProfilerViewForm. init is the entry point: when there are no samples it shows only a message;
 * otherwise it fills or removes the statistics, call graph and call tree tabs, depending on which
 * data the stats provide. The call graph is built in a coroutine away from the UI thread, laid out
 * on the IO dispatcher and applied on the EDT. Its graph builder is registered with this view as
 * the disposable parent, so it is released along with the view.
 */
package com.intellij.python.profiler

import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.graph.builder.GraphBuilder
import com.intellij.openapi.graph.builder.GraphBundle
import com.intellij.openapi.graph.services.GraphLayoutService
import com.intellij.openapi.graph.services.GraphUndoService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.profiler.ui.profilerUiScope
import com.intellij.python.profiler.calltree.ProfilerType
import com.intellij.python.profiler.statistics.PyProfilerUsageCollector
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.uiDesigner.core.GridConstraints
import com.intellij.util.ui.AsyncProcessIcon
import java.awt.BorderLayout
import java.nio.file.Path
import java.util.Locale
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfilerView : ProfilerViewForm(), Disposable {

  /**
   * Function stats and the profiler name must both be present for the statistics and call graph
   * tabs to be set up; if either is missing, both tabs are removed. The call tree tab is handled
   * separately, and the profiler usage is logged whenever a profiler name exists, even if the tabs
   * were removed.
   */
  fun init(project: Project,
           profileStats: ProfileStats,
           localPathFunction: (Path) -> Path) {
    // The early return skips tab setup and usage logging, because the message view clears every
    // tab.
    if (profileStats.isEmpty()) {
      displayNoSamplesMessage()
      return
    }

    val functionStat = profileStats.getFunctionStats()
    val profilerType = profileStats.getProfiler()
    if (functionStat != null && profilerType != null) {
      setupFunctionStatsView(project, localPathFunction, functionStat, toProfilerType(profilerType))
    }
    else {
      removeFunctionStatsTabs()
    }

    val callTree = profileStats.getCallTree()
    if (callTree != null) {
      setupCallTreeView(project, callTree, localPathFunction)
    }
    else {
      removeCallTreeTab()
    }

    profilerType?.let {
      val profiler = it.uppercase(Locale.ROOT)
      PyProfilerUsageCollector.logProfilerType(project, profiler)
    }
  }

  /**
   * The name is upper-cased with Locale.ROOT and looked up by enum constant name, so matching
   * ignores case; valueOf throws IllegalArgumentException if no constant has that name.
   */
  private fun toProfilerType(profiler: String): ProfilerType {
    val profilerType = ProfilerType.valueOf(profiler.uppercase(Locale.ROOT))
    return profilerType
  }

  private fun displayNoSamplesMessage() {
    // Both the tabbed pane and the main panel are emptied, so the form shows only the single
    // message panel.
    myTabbedPane.removeAll()
    mainPanel.removeAll()
    val noSamplesPanel = JPanel(BorderLayout()).apply {
      add(JLabel(PythonProfilerBundle.message("python.profiler.view.no.samples.label.text")), BorderLayout.NORTH)
    }
    mainPanel.add(noSamplesPanel, GridConstraints())
  }

  private fun setupFunctionStatsView(
    project: Project,
    localPathFunction: (Path) -> Path,
    functionStats: List<FunctionStat>,
    profiler: ProfilerType
  ) {
    // The panels are nullable form fields; when a panel is null, the safe calls simply skip adding
    // content to it.
    val execSummaryView = ExecStatsView(project, localPathFunction, functionStats)
    execStatsPanel?.add(ScrollPaneFactory.createScrollPane(execSummaryView), BorderLayout.CENTER)

    // The spinning icon fills the call graph panel until the coroutine below replaces it with the
    // finished graph view.
    val graphCreatingProgress = AsyncProcessIcon("Creating call graph...")
    callGraphPanel?.add(graphCreatingProgress, BorderLayout.CENTER)
    profilerUiScope(project).launch {
      // The graph view is built on Dispatchers.Default; the steps after withContext then continue
      // in the profiler UI scope.
      val callGraphView = withContext(Dispatchers.Default,
                                      ProfilerViewSetupFunctionStatsViewCallGraphViewClosure1x1(project, localPathFunction,
                                                                                                functionStats, this@ProfilerView))
      // Registering the builder under this view ties its disposal to the view's own disposal.
      Disposer.register(this@ProfilerView, callGraphView.builder)
      // Until this assignment runs, the statistics view has no call graph view linked to it.
      execSummaryView.callGraphView = callGraphView
      callGraphPanel?.removeAll()
      callGraphPanel?.add(callGraphView, BorderLayout.CENTER)
      applyCurrentLayout(callGraphView.builder)
    }

    installPopups(execSummaryView)

    setupTabs(project, functionStats, profiler)
  }

  private fun setupTabs(
    project: Project,
    functionStats: List<FunctionStat>,
    profiler: ProfilerType,
  ) {
    val tabs = listOf(
      ProfilerTabInfo(PythonProfilerBundle.message("python.profiler.view.statistics.tab.title"), execStatsPanel),
      ProfilerTabInfo(PythonProfilerBundle.message("python.profiler.view.call.graph.tab.title"), callGraphPanel))

    // The statistics and call graph tabs are handed to the flame-graph tool window only when this
    // registry flag is on.
    if (Registry.`is`("python.profiler.use.toolwindow.with.flamegraph")) {
      createProfileView(project, functionStats, tabs, profiler)
    }
  }

  private fun setupCallTreeView(
    project: Project,
    callTree: CallTreeNode,
    localPathFunction: (Path) -> Path
  ) {
    val callTreeView = CallTreeView(project, callTree, localPathFunction)
    installPopups(callTreeView)

    callTreePanel?.add(ScrollPaneFactory.createScrollPane(callTreeView), BorderLayout.CENTER)
  }

  // The statistics and call graph tabs are the first two tabs
  private fun removeFunctionStatsTabs() {
    repeat(2) {
      myTabbedPane.removeTabAt(0)
    }
  }

  private fun removeCallTreeTab() {
    // The call tree tab is the last tab, whether or not the statistics and call graph tabs were
    // removed before it.
    myTabbedPane.removeTabAt(myTabbedPane.tabCount - 1)
  }

  private fun createProfileView(
    project: Project,
    functionStats: List<FunctionStat>,
    tabs: List<ProfilerTabInfo>,
    profiler: ProfilerType
  ) {
    profilerUiScope(project).launch(block = ProfilerViewCreateProfileViewClosure(project, functionStats, tabs, profiler))
  }

  /**
   * Reads the layouter currently selected in the graph settings, computes the layout on the IO
   * dispatcher, then applies it on the EDT.
   */
  private suspend fun applyCurrentLayout(
    builder: GraphBuilder<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>,
  ) {
    val layouter = builder.graphPresentationModel.settings.currentLayouter
    val layoutService = GraphLayoutService.getInstance()
    val layoutQuery = layoutService.queryLayout(builder).withLayouter(layouter)

    val customLayout = withContext(Dispatchers.IO,
                                   ProfilerViewApplyCurrentLayoutGraphLayoutClosure(layoutService, builder, layouter))

    withContext(Dispatchers.EDT) {
      // The layout is applied as a positions-only undoable action named after the Apply Current
      // Layout command, so undo restores the previous node positions.
      writeIntentReadAction<Unit> {
        GraphUndoService.getInstance().performPositionsOnlyChangingAction(builder, GraphBundle.message("action.Graph.ApplyCurrentLayout.text")) {
          layoutQuery.withCustomLayout(customLayout).run()
        }
      }
    }
  }

  /**
   * The same action group and place are shared by the statistics view and the call tree view.
   */
  private fun installPopups(component: JComponent) {
    PopupHandler.installPopupMenu(component, POPUP_ACTIONS, EXEC_STAT)
  }

  override fun dispose() {
    // Children registered under this view are disposed by the Disposer.
  }

  companion object {
    private const val POPUP_ACTIONS = "PyProfiler.Popup.Actions"
    private const val EXEC_STAT = "PyProfiler.ExecutionStats"
    private const val PROFILER_PANEL_ID = "PyProfiler.ProfilerPanel"
  }
}
