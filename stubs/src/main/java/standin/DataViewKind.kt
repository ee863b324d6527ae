// Stand-in host machinery (not rebuilt): shows a variable of a Python script in the debugger's data viewer (kind "dataview SCRIPT VAR [--slice EXPR] [--sort COL[:desc]] [--filter 'COL OP VALUE'] [--format F] [--action ID]"), or a table of it as a notebook shows cell outputs (kind "table SCRIPT VAR [--inspect [--fix]] [--action ID]"); --action clicks a button of the table's toolbar (a registered action) and prints the side views it opens: the script runs in the system Python, the panel comes from the registered factories and providers, the table is printed (and shown in a window with a display).
package standin

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckboxTreeBase
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.popup.AbstractPopup
import javax.swing.JButton
import com.intellij.icons.AllIcons
import com.intellij.ui.AnimatedIcon
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.editor.DSTableFileEditor
import com.intellij.scientific.tables.editor.DSTableVirtualFile
import com.intellij.scientific.tables.editor.DsTablePanel
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.jetbrains.python.console.PydevConsoleCommunication
import com.jetbrains.python.debugger.containerview.DataViewerCommandSource
import com.jetbrains.python.debugger.containerview.PyDataViewerAbstractPanel
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel
import kotlinx.coroutines.runBlocking
import java.awt.Container
import java.awt.GraphicsEnvironment
import javax.swing.JFrame
import javax.swing.RowSorter
import javax.swing.SortOrder
import com.intellij.util.ui.UIUtil
import javax.swing.SwingUtilities
import javax.swing.WindowConstants

class DataViewKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    if (args.isEmpty()) return usage()
    val console = PydevConsoleCommunication(project, project.dir.resolve(id))
    var viewer: PyDataViewerPanel? = null
    SwingUtilities.invokeAndWait { viewer = PyDataViewerPanel(project, console) }
    val panel = viewer!!.component
    var shown = show(panel, null) { panel.apply(args[0], false, null) } ?: return 1
    var i = 1
    while (i < args.size) {
      if (args[i] == "--open-in-editor") {
        // The viewer's "Open in Editor" action (registered) opens the value in an editor tab of its own.
        val action = ActionManager.getInstance().getAction("DataView.Table.OpenInEditor") ?: return 1.also { println("error: no open-in-editor action") }
        val manager = FileEditorManager.getInstance(project)
        val before = manager.allEditors.toSet()
        val componentContext = com.intellij.ide.DataManager.getInstance().getDataContext(shown.component)
        val context = DataContext { if (it == com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT.name) project else componentContext.getData(it) }
        SwingUtilities.invokeAndWait { action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, Presentation(), context)) }
        val editor = manager.allEditors.firstOrNull { it !in before } ?: return 1.also { println("error: no editor opened") }
        println("editor ${editor.javaClass.simpleName} for ${editor.file?.name}")
        shown = show(editor.component as PyDataViewerAbstractPanel, null) {} ?: return 1
        i += 1
        continue
      }
      val value = args.getOrNull(i + 1) ?: return usage()
      when (args[i]) {
        "--action" -> PanelActions.clickOnTable(project, value, shown.component)
        "--slice" -> shown = show(panel, shown) {
          panel.slicingValueFromUI = value
          panel.onEnterPressed(DataViewerCommandSource.SLICING)
        } ?: return 1
        "--format" -> shown = show(panel, shown) {
          panel.formatValueFromUI = value
          panel.onEnterPressed(DataViewerCommandSource.FORMATTING)
        } ?: return 1
        "--sort", "--filter" -> {
          val keys = if (args[i] == "--sort") listOf(sortKey(shown, value)) else shown.tableDataRetrieverFromDataSource!!.sortKeys
          val filter = if (args[i] == "--filter") filter(value) else shown.tableDataRetrieverFromDataSource!!.filter
          runBlocking { shown.sortAndFilter(keys, filter) }
          (SwingUtilities.getAncestorOfClass(PyDataViewerAbstractPanel::class.java, shown.component) as? PyDataViewerAbstractPanel)?.lastError
            ?.let { println("error: $it"); return 1 }
          printTable(shown)
        }
        else -> return usage()
      }
      i += 2
    }
    return window("data viewer: " + args[0], viewer!!)
  }

  private fun usage(): Int {
    System.err.println("usage: dataview SCRIPT VAR [--slice EXPR] [--sort COL[:desc]] [--filter 'COL OP VALUE'] [--format F] [--open-in-editor] [--action ID]")
    return 2
  }

  companion object {
    /** Runs [change] on the Swing thread, then waits for the panel to show a table other than [previous] (or an error). */
    fun show(panel: PyDataViewerAbstractPanel, previous: DSTableImpl?, change: () -> Unit): DSTableImpl? {
      SwingUtilities.invokeAndWait(change)
      val deadline = System.currentTimeMillis() + 60_000
      while (System.currentTimeMillis() < deadline) {
        Thread.sleep(100)
        var table: DSTableImpl? = null
        var error: String? = null
        SwingUtilities.invokeAndWait {
          val tablePanel = find(panel)
          table = tablePanel?.table
          error = panel.lastError ?: tablePanel?.error
        }
        if (error != null) {
          System.out.println("error: $error")
          return null
        }
        if (table != null && table !== previous) return table!!.also { printTable(it) }
      }
      System.out.println("error: no table within a minute")
      return null
    }

    private fun find(c: Container): DsTablePanel? =
      c as? DsTablePanel ?: c.components.filterIsInstance<Container>().firstNotNullOfOrNull { find(it) }

    fun printTable(table: DSTableImpl) {
      val retriever = table.tableDataRetrieverFromDataSource!!
      val model = table.grid.resultView.model
      val info = retriever.getDataFrameInfo()
      System.out.println("table ${retriever.currentTableExpression}: ${info.dim ?: "${info.rows} rows"}")
      System.out.println((0 until model.columnCount).joinToString(" | ") { model.getColumnName(it) })
      for (r in 0 until model.rowCount) System.out.println((0 until model.columnCount).joinToString(" | ") { "${model.getValueAt(r, it)}" })
    }

    /** COL is a column name or the table column number; ":desc" sorts descending. */
    fun sortKey(table: DSTableImpl, spec: String): RowSorter.SortKey {
      val name = spec.substringBefore(':')
      val names = table.tableDataRetrieverFromDataSource!!.getDataFrameInfo().columnNames
      val column = names.indexOf(name).takeIf { it >= 0 } ?: name.toInt()
      return RowSorter.SortKey(column, if (spec.endsWith(":desc")) SortOrder.DESCENDING else SortOrder.ASCENDING)
    }

    private val OPS = listOf("==" to FilterComparisonType.EQUALS, "!=" to FilterComparisonType.NOT_EQUALS, "<=" to FilterComparisonType.LESS_OR_EQUAL,
                             ">=" to FilterComparisonType.GREATER_OR_EQUAL, "<" to FilterComparisonType.LESS, ">" to FilterComparisonType.GREATER,
                             " in " to FilterComparisonType.IN, " contains " to FilterComparisonType.CONTAINS)

    /** "COL OP VALUE" (VALUE is Python source), or "COL isnone" / "COL notnone". */
    fun filter(spec: String): FilterExpression {
      if (spec.endsWith(" isnone")) return FilterExpression.SingleExpression(spec.removeSuffix(" isnone").trim(), FilterComparisonType.IS_NONE, null)
      if (spec.endsWith(" notnone")) return FilterExpression.SingleExpression(spec.removeSuffix(" notnone").trim(), FilterComparisonType.IS_NOT_NONE, null)
      val (op, type) = OPS.firstOrNull { spec.contains(it.first) } ?: throw IllegalArgumentException("No comparison in filter '$spec'")
      return FilterExpression.SingleExpression(spec.substringBefore(op).trim(), type, spec.substringAfter(op).trim())
    }

    /** With a display, shows [component] in a window and keeps running while it is open. */
    fun window(title: String, component: java.awt.Component): Int {
      if (GraphicsEnvironment.isHeadless()) return 0
      SwingUtilities.invokeAndWait {
        JFrame(title).apply {
          defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
          contentPane.add(component)
          setSize(900, 500)
          isVisible = true
        }
      }
      return -1
    }
  }
}

/**
 * A table of a script's variable, opened as a notebook opens the table of a cell output (its commands run as Python code). With
 * `--inspect` the user runs the table inspections (the registered action) and the issues in their popup are printed; with `--fix` the
 * user checks every issue, presses the popup's quick-fix button, runs the fix the provider gave in the session, and the fixed table is
 * opened and inspected again.
 */
class TableKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    if (args.isEmpty()) {
      System.err.println("usage: table SCRIPT VAR [--stats] [--inspect [--fix]] [--action ID]")
      return 2
    }
    val console = PydevConsoleCommunication(project, project.dir.resolve(id))
    val panel = open(project, console, args[0]) ?: return 1
    val table = panel.table!!
    if ("--stats" in args) stats(table)
    args.indexOf("--action").takeIf { it >= 0 }?.let { PanelActions.clickOnTable(project, args[it + 1], table.component) }
    if ("--inspect" in args) {
      val popup = inspect(table) ?: return 1
      if ("--fix" in args) {
        val fix = fix(popup) ?: return 1
        println("fix:\n$fix")
        console.execCode(fix)
        val fixed = Regex("^([A-Za-z_][A-Za-z0-9_]*) = ").find(fix)!!.groupValues[1]
        inspect((open(project, console, fixed) ?: return 1).table!!) ?: return 1
      }
    }
    return DataViewKind.window("table: ${args[0]}", panel)
  }

  private fun open(project: ProjectImpl, console: PydevConsoleCommunication, variable: String): DsTablePanel? {
    val value = console.evaluate(variable, false, true)
    val type = DSTableDataType.entries.firstOrNull { it.typeDataWithDocumentation.shortName == value.type && value.typeQualifier?.startsWith(moduleOf(it)) == true }
    if (type == null) {
      println("error: ${value.type} can't be shown as a table")
      return null
    }
    val file = DSTableVirtualFile(variable, variable, type, PythonCodeTableCommandExecutor(console))
    var editor: DSTableFileEditor? = null
    SwingUtilities.invokeAndWait { editor = FileEditorManager.getInstance(project).openFile(file, true).filterIsInstance<DSTableFileEditor>().firstOrNull() }
    val panel = editor?.panel ?: return null.also { println("error: no table editor") }
    runBlocking { panel.loading.join() }
    if (panel.table == null) return null.also { println("error: ${panel.error}") }
    DataViewKind.printTable(panel.table!!)
    return panel
  }

  /** Prints the column statistics and charts the table's provider computes (the header tooltips and charts of the table). */
  private fun stats(table: DSTableImpl) {
    val info = table.tableDataRetrieverFromDataSource!!.getDataFrameInfo()
    val names = info.columnNames.drop(info.indexColumnWidth)
    runBlocking {
      val statistics = info.statisticsData?.tableStatisticsData?.getValue()
      val charts = info.statisticsVisualizationData?.tableVisualizationData?.getValue()
      names.forEachIndexed { i, name ->
        val units = statistics?.getOrNull(i + 1)?.statistics.orEmpty().joinToString(", ") { "${it.name}=${it.value}" }
        println("column $name: $units; chart ${charts?.getOrNull(i)?.javaClass?.simpleName}")
      }
    }
  }

  /** Runs the registered inspections action on the table, waits for the run to end and prints the issues of its popup. */
  private fun inspect(table: DSTableImpl): AbstractPopup? {
    val before = AbstractPopup.getShownPopups()
    val context = DataContext {
      when (it) {
        DS_TABLE_DATA_KEY.name -> table
        com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT.name -> table.project
        else -> null
      }
    }
    val action = ActionManager.getInstance().getAction("PyTables.Inspections.More") ?: return null.also { println("error: no table inspections action") }
    SwingUtilities.invokeAndWait { action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, Presentation(), context)) }
    val popup = AbstractPopup.getShownPopups().lastOrNull { it !in before } ?: return null.also { println("error: no inspections popup") }
    // The toolbar action's icon tells the run's state: ready, running (animated), then done (a check mark or a warning).
    val toolbar = ActionManager.getInstance().getAction("PyTables.Inspections.Toolbar")!!
    val deadline = System.currentTimeMillis() + 120_000
    while (true) {
      val e = AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, Presentation(), context)
      val done = try {
        SwingUtilities.invokeAndWait { toolbar.update(e) }
        e.presentation.icon.let { it != null && it !is AnimatedIcon && it !== AllIcons.General.ShowWarning }
      }
      catch (t: Exception) {
        true
      }
      if (done) break
      if (System.currentTimeMillis() > deadline) return null.also { println("error: inspections did not end within two minutes") }
      Thread.sleep(100)
    }
    SwingUtilities.invokeAndWait {
      val tree = UIUtil.findComponentsOfType(popup.content, CheckboxTreeBase::class.java).first()
      println("inspections of ${table.tableDataRetrieverFromDataSource!!.currentTableExpression}:")
      for (node in nodes(tree.model.root as CheckedTreeNode).drop(1)) {
        val renderer = tree.cellRenderer.getTreeCellRendererComponent(tree, node, false, true, node.isLeaf, 0, false)
        val text = (renderer as? CheckboxTree.CheckboxTreeCellRenderer)?.textRenderer?.charSequence ?: node.toString()
        println("  ".repeat(node.level) + text)
      }
    }
    return popup
  }

  /** Checks every issue and presses the quick-fix button; answers the fix the provider put on the clipboard. */
  private fun fix(popup: AbstractPopup): String? {
    val before = CopyPasteManager.getInstance().contents
    SwingUtilities.invokeAndWait {
      val tree = UIUtil.findComponentsOfType(popup.content, CheckboxTreeBase::class.java).first()
      nodes(tree.model.root as CheckedTreeNode).filter { it.isLeaf && it.level > 0 }.forEach { tree.setNodeState(it, true) }
      UIUtil.findComponentsOfType(popup.content, JButton::class.java).firstOrNull { it.isVisible && it.isEnabled && !it.text.isNullOrEmpty() && it.text != "Stop" }?.doClick()
    }
    val deadline = System.currentTimeMillis() + 30_000
    while (CopyPasteManager.getInstance().contents == before) {
      if (System.currentTimeMillis() > deadline) return null.also { println("error: no fix") }
      Thread.sleep(100)
    }
    return CopyPasteManager.getInstance().contents
  }

  private fun nodes(node: CheckedTreeNode): List<CheckedTreeNode> =
    listOf(node) + node.children().toList().filterIsInstance<CheckedTreeNode>().flatMap { nodes(it) }

  private fun moduleOf(type: DSTableDataType): String = when (type.name.substringBefore('_')) {
    "PANDAS" -> "pandas"
    "NUMPY" -> "numpy"
    "POLARS" -> "polars"
    "PYSPARK" -> "pyspark"
    "TORCH" -> "torch"
    "HF" -> "datasets"
    "GENERIC" -> "-"
    else -> "tensorflow"
  }
}
