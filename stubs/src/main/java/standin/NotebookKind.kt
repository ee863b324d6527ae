// Stand-in host machinery (not rebuilt): runs a notebook's cells in order on its kernel, as the notebook's "run all" would
// (kind "notebook FILE.ipynb [CELL ...] [--open CELL [ACTION_ID] [--panel ACTION_ID...]]"): each cell runs through the registered cell task builders, its source and
// outputs are printed (a failed cell's message beside its result), and the notebook is saved (through the registered converters). --open then selects a cell in a notebook editor and
// performs an action on it (default "DataWrangler.Jupyter.Edit"), printing the side views it opens beside the tables of the editors it opens,
// then performs each action after --panel on the first side view (its toolbar's actions);
// --resolve CELL NAME... (instead of --open) asks the registered Python inspection extensions about each NAME as an unresolved reference in the
// cell, and the registered expression executors for the expression that the cell shows.
package standin

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTaskBuilder
import com.intellij.jupyter.core.executor.kernel.JupyterKernels
import com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult
import com.intellij.jupyter.core.jupyter.nbformat.JupyterErrorOutput
import com.intellij.jupyter.core.jupyter.nbformat.JupyterStreamOutput
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.vfs.LocalFileSystem
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

class NotebookKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val vf = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(project.dir.resolve(id)) ?: run { System.err.println("no notebook $id"); return 2 }
    val file = BackedNotebookVirtualFile.of(vf)
    val notebook = file.notebook
    val open = args.indexOf("--open").takeIf { it >= 0 }
    val resolve = args.indexOf("--resolve").takeIf { it >= 0 }
    val runArgs = args.subList(0, open ?: resolve ?: args.size)
    val actionId = open?.let { o -> args.getOrNull(o + 2)?.takeIf { it != "--panel" } ?: "DataWrangler.Jupyter.Edit" }
    // an unknown action is refused before the cells run, as the action kind refuses it
    if (actionId != null && com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(actionId) == null)
      throw Launcher.WrongArguments("no action '$actionId'; registered: ${PluginRegistry.get().actionIds()}")
    val cells = if (runArgs.isEmpty()) notebook.computeCells().indices.toList() else runArgs.map { it.toInt() }
    var failed = false
    try {
      for (i in cells) {
        val type = notebook.getCell(i).cellTypeProvider.jupyterCellType
        if (type == JupyterCellType.MARKDOWN || type == JupyterCellType.RAW) continue
        val pointer = NotebookIntervalPointer { NotebookCellLines.of(notebook).intervals.getOrNull(i) }
        val result = runBlocking { JupyterCellTaskBuilder.createTask(project, file, pointer)?.doExecuteTask(this) }
        val cell = notebook.getCell(i)
        println("[$i] $type: " + if (result is JupyterTaskExecutorResult.Failed) "Failed: ${result.message}".also { failed = true } else result?.javaClass?.simpleName)
        println(cell.source.prependIndent("    | "))
        cell.outputs.forEach { o ->
          when (o) {
            is JupyterStreamOutput -> println(o.text.joinToString("\n").prependIndent("    > "))
            is JupyterErrorOutput -> { println(o.traceback.prependIndent("    ! ")); failed = true }
          }
        }
      }
      if (resolve != null) resolveNames(project, file, args[resolve + 1].toInt(), args.drop(resolve + 2))
      val panel = args.indexOf("--panel").takeIf { it >= 0 }
      if (open != null) openCell(project, file, args[open + 1].toInt(), actionId!!, panel?.let { args.drop(it + 1) }.orEmpty())
      file.save()
    }
    finally {
      JupyterKernels.shutdown(file)
    }
    return if (failed) 1 else 0
  }

  /** Selects a cell in an editor of the notebook, performs the action, and prints the side views opened beside tables (up to 60 s, until
   *  an opened data viewer shows an error; none awaited once the action ended with no editor opened). */
  private fun openCell(project: ProjectImpl, file: BackedNotebookVirtualFile, ordinal: Int, actionId: String, panelActions: List<String>) {
    val document = com.intellij.openapi.editor.impl.DocumentImpl(file.notebook.computeCells().joinToString("\n") { "#%%\n" + it.source }, true)
    NotebookCellLines.register(document, file.notebook)
    val editor = com.intellij.openapi.editor.impl.EditorImpl(document, project, false)
    editor.putUserData(com.intellij.jupyter.core.jupyter.helper.NOTEBOOK_FILE_KEY, file)
    val data = mapOf(com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT.name to project,
                     com.intellij.notebooks.visualization.context.NotebookDataContext.NOTEBOOK_EDITOR.name to editor,
                     com.intellij.notebooks.visualization.context.NotebookDataContext.SELECTED_CELL_INTERVAL.name to NotebookCellLines.of(file.notebook).intervals[ordinal])
    val action = com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(actionId)!!
    val event = com.intellij.openapi.actionSystem.AnActionEvent.createFromAnAction(action, null, "NotebookEditor", com.intellij.openapi.actionSystem.DataContext { data[it] })
    action.beforeActionPerformedUpdate(event)
    println("action $actionId: enabled=${event.presentation.isEnabled} visible=${event.presentation.isVisible}")
    if (!event.presentation.isEnabledAndVisible) return
    // The action's coroutines wait for the table they open, which never comes when the frame fails to load: the views are awaited instead.
    val performing = kotlin.concurrent.thread(isDaemon = true) { com.intellij.openapi.progress.blockingContextScope { action.actionPerformed(event) } }
    val views = PanelActions.awaitSideViews(project, performing)
    // an action that ended with no editor opened (a cell inserted or converted) opens no side view
    if (views.isEmpty() && !performing.isAlive && com.intellij.openapi.fileEditor.FileEditorManager.getInstance(project).allEditors.isEmpty()) return
    if (views.isEmpty()) return println("no side view opened")
    views.forEach { println(PanelActions.describe(it)) }
    panelActions.forEach { PanelActions.perform(project, it, views.first().getComponent()) }
  }

  /** Each name as an unresolved reference in the cell's text: ignored or not by the Python inspection extensions; then what the expression executors find for the cell. */
  private fun resolveNames(project: ProjectImpl, file: BackedNotebookVirtualFile, ordinal: Int, names: List<String>) {
    val document = checkNotNull(com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getDocument(file.file))
    val psiFile = checkNotNull(com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(document))
    val context = com.jetbrains.python.psi.types.TypeEvalContext.codeAnalysis(project, psiFile)
    for (name in names) {
      val ref = referenceIn(psiFile, file, ordinal, name) ?: run { println("$name: not in cell $ordinal"); null } ?: continue
      val by = com.jetbrains.python.inspections.PyInspectionExtension.EP_NAME.extensionList.filter { it.ignoreUnresolvedReference(ref, ref.reference, context) }
      println("$name: " + if (by.isEmpty()) "unresolved" else "ignored by " + by.joinToString { it.javaClass.simpleName })
    }
    val editor = com.intellij.openapi.editor.impl.EditorImpl(document, project, false)
    editor.putUserData(com.intellij.jupyter.core.jupyter.helper.NOTEBOOK_FILE_KEY, file)
    for (executor in com.intellij.jupyter.tables.PsiExpressionVariableExecutor.EP.extensionList) {
      val found = runCatching { executor.getLastPsiExpression(editor, NotebookCellLines.of(file.notebook).intervals[ordinal].lines.last) }
      println("expression of cell $ordinal (${executor.javaClass.simpleName}): " + found.fold({ it?.expression ?: "none" }, { "stopped: $it" }))
    }
  }

  /** A reference to the name where it first stands in the cell, as a node of the notebook's text built by hand: the host alone parses Python,
   *  so the text before and after it is one error element each. */
  private fun referenceIn(psiFile: com.intellij.psi.PsiFile, file: BackedNotebookVirtualFile, ordinal: Int, name: String): com.jetbrains.python.psi.PyReferenceExpression? {
    val document = file.document
    val lines = NotebookCellLines.of(file.notebook).intervals[ordinal].lines
    val start = document.getLineStartOffset(lines.first) + "#%%\n".length
    val match = Regex("\\b${Regex.escape(name)}\\b").find(document.text.substring(0, document.getLineEndOffset(lines.last)), start) ?: return null
    val definition = com.jetbrains.python.PythonParserDefinition()
    val root = com.intellij.psi.impl.source.tree.FileElement(definition.fileNodeType, document.text, definition)
    val ref = com.intellij.psi.impl.source.tree.CompositeElement(com.jetbrains.python.PyElementTypes.REFERENCE_EXPRESSION)
    ref.rawAddChild(com.intellij.psi.impl.source.tree.LeafElement(com.jetbrains.python.PyTokenTypes.IDENTIFIER, name.length))
    if (match.range.first > 0) root.rawAddChild(com.intellij.psi.impl.source.tree.LeafElement(com.intellij.psi.TokenType.ERROR_ELEMENT, match.range.first))
    root.rawAddChild(ref)
    val rest = document.textLength - match.range.last - 1
    if (rest > 0) root.rawAddChild(com.intellij.psi.impl.source.tree.LeafElement(com.intellij.psi.TokenType.ERROR_ELEMENT, rest))
    com.intellij.psi.impl.source.tree.FileElement.layOut(root, 0)
    root.setPsi(psiFile)
    return ref.psi as com.jetbrains.python.psi.PyReferenceExpression
  }
}
