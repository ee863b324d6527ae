// Stand-in host machinery (not rebuilt): performs registered actions on a side view of the open editors (the wrangler's panel beside a table),
// as the view's toolbar would, and prints what they left (clipboard, panel hidden).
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
  /** The side views beside the tables of the open editors, once some open (up to 60 s; none when no editor opened within 15 s or a data
   *  viewer opened shows an error: its frame did not load). */
  @JvmStatic
  fun awaitSideViews(project: ProjectImpl): List<RemovableView> {
    val start = System.currentTimeMillis()
    while (System.currentTimeMillis() < start + 60_000) {
      val editors = FileEditorManager.getInstance(project).allEditors
      if (editors.isEmpty() && System.currentTimeMillis() > start + 15_000) return emptyList()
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
}
