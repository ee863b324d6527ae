// Stand-in for the host IDE's database plug-in (not rebuilt): where a dump goes, and the dump of a grid's rows.
package com.intellij.database.dump

import com.intellij.database.datagrid.DataGrid
import com.intellij.database.extractors.ExtractionConfig
import com.intellij.database.extractors.FormatExtractorFactory
import com.intellij.openapi.project.Project
import java.io.File

interface ExtractionHelper {
  class FileExtractionHelper(val file: File) : ExtractionHelper
}

/** The rows a dump takes: the grid's model as it is shown. */
class DumpSource(val grid: DataGrid)

class DumpHandler(private val source: DumpSource, private val target: ExtractionHelper, private val format: FormatExtractorFactory, private val config: ExtractionConfig) {
  fun performDump(project: Project) {
    val model = source.grid.resultView.model
    val lines = mutableListOf<String>()
    if (config.addColumnHeader) lines.add(format.line((0 until model.columnCount).map { model.getColumnName(it) }))
    for (r in 0 until model.rowCount) lines.add(format.line((0 until model.columnCount).map { model.getValueAt(r, it) }))
    // Only a file target is written in this stub, at once on the calling thread, and any other
    // target gets nothing.
    if (target is ExtractionHelper.FileExtractionHelper) target.file.writeText(lines.joinToString("\n", postfix = "\n"))
  }
}
