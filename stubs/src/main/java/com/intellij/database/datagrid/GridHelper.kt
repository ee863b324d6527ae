// Stand-in for the host IDE's database plug-in (not rebuilt): a grid's dump support.
package com.intellij.database.datagrid

import com.intellij.database.dump.DumpHandler
import com.intellij.database.dump.DumpSource
import com.intellij.database.dump.ExtractionHelper
import com.intellij.database.extractors.ExtractionConfig
import com.intellij.database.extractors.FormatExtractorFactory
import com.intellij.openapi.actionSystem.AnActionEvent

class GridHelper private constructor() {
  fun createDumpSource(grid: DataGrid, e: AnActionEvent?): DumpSource? = DumpSource(grid)

  fun createDumpHandler(source: DumpSource, target: ExtractionHelper, format: FormatExtractorFactory, config: ExtractionConfig): DumpHandler =
    DumpHandler(source, target, format, config)

  companion object {
    private val INSTANCE = GridHelper()
    @JvmStatic fun get(grid: DataGrid): GridHelper = INSTANCE
  }
}
