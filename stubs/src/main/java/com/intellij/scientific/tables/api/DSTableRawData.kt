// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): a chunk of table data, column by column.
package com.intellij.scientific.tables.api

class DSTableRawData(val id: DataId, val cols: List<List<Any?>>?)
