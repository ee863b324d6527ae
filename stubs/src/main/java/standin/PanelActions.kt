// Stand-in host machinery (not rebuilt): performs registered actions on a side view of the open editors (the wrangler's panel beside a table),
// as the view's toolbar would, and prints what they left (clipboard, panel hidden); prints a side view (its labels, its session's last result, its grid).
package standin

import com.intellij.database.datagrid.RemovableView
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.blockingContextScope
import com.intellij.util.ui.UIUtil
import com.jetbrains.python.debugger.containerview.PyDataViewerAbstractPanel
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities

object PanelActions {
  /** The side views beside the tables of the open editors, once some open (up to 60 s; none when no editor opened within 15 s or by the
   *  time the [performing] action ended, or a data viewer opened shows an error: its frame did not load). */
  @JvmStatic @JvmOverloads
  fun awaitSideViews(project: ProjectImpl, performing: Thread? = null): List<RemovableView> {
    val start = System.currentTimeMillis()
    while (System.currentTimeMillis() < start + 60_000) {
      val ended = performing?.isAlive == false
      val editors = FileEditorManager.getInstance(project).allEditors
      if (editors.isEmpty() && (ended || System.currentTimeMillis() > start + 15_000)) return emptyList()
      if (editors.any { (it.component as? PyDataViewerAbstractPanel)?.lastError != null }) return emptyList()
      val views = editors.flatMap { UIUtil.findComponentsOfType(it.component, RemovableView::class.java) }
      if (views.isNotEmpty()) { Thread.sleep(500); SwingUtilities.invokeAndWait {}; return views }
      Thread.sleep(200)
    }
    return emptyList()
  }

  /** Performs the registered action in the component's data context (with the project) and prints its state and what it left;
   *  `ACTION_ID@ITEM` first selects the item of that text in the view's tree, as a click would (waiting up to 10 s for it to show). */
  @JvmStatic
  fun perform(project: ProjectImpl, actionAndItem: String, component: JComponent) {
    val actionId = actionAndItem.substringBefore('@')
    val item = actionAndItem.substringAfter('@', "")
    val deadline = System.currentTimeMillis() + 10_000
    while (item.isNotEmpty()) {
      var found: Boolean? = null
      SwingUtilities.invokeAndWait {
        val tree = UIUtil.findComponentsOfType(component, JTree::class.java).firstOrNull() ?: return@invokeAndWait println("no tree in the view").also { found = false }
        val row = (0 until tree.rowCount).firstOrNull { tree.getPathForRow(it).lastPathComponent.toString() == item }
        if (row != null) found = true.also { tree.setSelectionRow(row) }
      }
      if (found != null) break
      if (System.currentTimeMillis() > deadline) { println("no item $item in the view"); break }
      Thread.sleep(200)
    }
    val action = ActionManager.getInstance().getAction(actionId) ?: run { println("no action $actionId"); return }
    val components = DataManager.getInstance().getDataContext(component)
    val context = DataContext { if (it == CommonDataKeys.PROJECT.name) project else components.getData(it) }
    val event = AnActionEvent.createFromAnAction(action, null, "DataWrangler", context)
    action.beforeActionPerformedUpdate(event)
    println("panel action $actionId: enabled=${event.presentation.isEnabled} visible=${event.presentation.isVisible}")
    if (!event.presentation.isEnabledAndVisible) return
    val clipboard = CopyPasteManager.getInstance().contents
    blockingContextScope { action.actionPerformed(event) }
    Thread.sleep(500)
    SwingUtilities.invokeAndWait {}
    CopyPasteManager.getInstance().contents?.takeIf { it != clipboard }?.let { println(it.trimEnd().prependIndent("    copied: ")) }
    if (component.parent == null) println("    panel hidden")
  }

  /** Clicks a button of a table's toolbar (the registered action, performed in the table's data context) and prints the side views it
   *  opens beside the tables of the editors. */
  @JvmStatic
  fun clickOnTable(project: ProjectImpl, actionId: String, table: JComponent) {
    perform(project, actionId, table)
    awaitSideViews(project).ifEmpty { return println("no side view opened") }.forEach { println(describe(it)) }
  }

  /** The view's labels (its step list), what its data provider answers for a session's last result, and the grid it stands beside. */
  @JvmStatic
  fun describe(view: RemovableView): String {
    fun labels(c: java.awt.Component): List<String> = (if (c is javax.swing.JLabel) listOf(c.text) else emptyList()) +
      ((c as? java.awt.Container)?.takeIf { it !is javax.swing.JTree }?.components?.flatMap { labels(it) }.orEmpty())
    val text = labels(view.getComponent()).joinToString(" ")
    val result = runCatching { view.javaClass.getMethod("getBackendSession").invoke(view)?.let { s -> s.javaClass.getMethod("getLastResult").invoke(s) } }.getOrNull()
    val grid = view.getComponent().parent?.let { UIUtil.findComponentsOfType(it, javax.swing.JTable::class.java).firstOrNull() }
    return "side view ${view.javaClass.simpleName}: $text" + (result?.let { "\n" + it.toString().prependIndent("    = ") } ?: "") +
           (grid?.let { g -> "\ngrid beside it: ${g.rowCount} rows; columns " + (0 until g.columnCount).joinToString(" | ") { g.getColumnName(it) } } ?: "")
  }
}
