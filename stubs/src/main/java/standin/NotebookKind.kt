// Stand-in host machinery (not rebuilt): runs a notebook's cells in order on its kernel, as the notebook's "run all" would
// (kind "notebook FILE.ipynb [CELL ...]"): each cell runs through the registered cell task builders, its source and outputs are printed,
// and the notebook is saved (through the registered converters).
package standin

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTaskBuilder
import com.intellij.jupyter.core.executor.kernel.JupyterKernels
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
    val cells = if (args.isEmpty()) notebook.computeCells().indices.toList() else args.map { it.toInt() }
    var failed = false
    try {
      for (i in cells) {
        val type = notebook.getCell(i).cellTypeProvider.jupyterCellType
        if (type == JupyterCellType.MARKDOWN || type == JupyterCellType.RAW) continue
        val pointer = NotebookIntervalPointer { NotebookCellLines.of(notebook).intervals.getOrNull(i) }
        val result = runBlocking { JupyterCellTaskBuilder.createTask(project, file, pointer)?.doExecuteTask(this) }
        val cell = notebook.getCell(i)
        println("[$i] $type: ${result?.javaClass?.simpleName}")
        println(cell.source.prependIndent("    | "))
        cell.outputs.forEach { o ->
          when (o) {
            is JupyterStreamOutput -> println(o.text.joinToString("\n").prependIndent("    > "))
            is JupyterErrorOutput -> { println(o.traceback.prependIndent("    ! ")); failed = true }
          }
        }
      }
      file.save()
    }
    finally {
      JupyterKernels.shutdown(file)
    }
    return if (failed) 1 else 0
  }
}
