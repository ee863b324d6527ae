// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the commands a table sends to the session that holds it.
package com.intellij.scientific.tables.api.command

sealed class TableCommand(val tableVariable: String)

class InfoTableCommand(tableVariable: String) : TableCommand(tableVariable)

class DescribeTableCommand(tableVariable: String) : TableCommand(tableVariable)

class VisualizationDataTableCommand(tableVariable: String) : TableCommand(tableVariable)

class SliceTableCommand(tableVariable: String, val startRow: Int, val endRow: Int, val format: String?, val useCsvSerialization: Boolean = false) :
  TableCommand(tableVariable)

class InspectionsTableCommand(tableVariable: String, val timeout: Long?, val inspectionName: String) : TableCommand(tableVariable)

sealed class ImageCommand(tableVariable: String) : TableCommand(tableVariable)

class ImageStartLoadCommand(tableVariable: String) : ImageCommand(tableVariable)

class ImageLoadCommand(tableVariable: String) : ImageCommand(tableVariable)
