/*
 * Parses the text table PySpark prints into frame info and column data for static display; loading
 * dynamic data, sorting and filtering all throw NotImplementedError. The '+' positions in the top
 * border line mark the column boundaries. They are reused to slice the header and every data row,
 * so each row must line up with that border. Row counts and row ranges depend on a fixed layout:
 * top border, header, separator, data rows, bottom border and an optional truncation line.
 */
package com.intellij.scientific.py.tables.providers.pyspark

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import javax.swing.RowSorter
import org.jetbrains.annotations.NonNls

@Service(Service.Level.APP)
class PyPysparkDataFrameProvider : DSTableDataProvider {

  override val type: DSTableDataType = DSTableDataType.PYSPARK_TABLE

  /**
   * Text that begins the trailing line when the printed table was cut off after its first rows.
   */
  @NonNls
  private val pysparkShowStringSuffix = """only showing top"""

  /**
   * Checks whether the last row of a static table is the suffix
   * printed when not all rows are shown.
   */
  private fun tableHasSuffix(lastRow: String): Boolean {
    return lastRow.startsWith(pysparkShowStringSuffix)
  }

  private fun splitTextToRawRows(text: String): List<String> {
    // Trimming and dropping blank lines leaves only table lines, so the fixed offsets used below
    // point at the border, header and data rows.
    return text.trim().split("\n").filter { it.isNotBlank() }
  }

  private fun getDelimiterCoordinates(firstRawRow: String): List<Int> {
    // For example, the border "+---+----+" yields [0, 4, 9].
    return firstRawRow.mapIndexedNotNull { index, c ->
      return@mapIndexedNotNull if (c == '+') index else null
    }
  }

  private fun getColumnNames(text: String, delimiterCoordinates: List<Int>): List<String> {
    return extractRowValues(delimiterCoordinates, text)
  }

  /**
   * Each cell is the trimmed text strictly between two neighbouring delimiter positions; with [0,
   * 4, 9], "| a | bb |" gives "a" and "bb". The row must reach the last delimiter index.
   */
  private fun extractRowValues(startIndices: List<Int>, row: String): List<String> = buildList {
    val startIndexToEndIndexPairs = startIndices.zipWithNext()
    for ((startIndex, endIndex) in startIndexToEndIndexPairs) {
      val substring = row.substring(startIndex + 1, endIndex).trim()
      add(substring)
    }
  }


  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {

    val dataFrameInfo = parsePysparkTableToFrameInfo(text)
    // The parsed info is tagged with this provider's type before it is returned.
    dataFrameInfo.tableType = type
    return dataFrameInfo
  }

  private fun parsePysparkTableToFrameInfo(text: String): DSDataFrameInfo {

    // With index width 0, the dimensions text counts every parsed column.
    val indexColumnWidth = 0 // no index column

    val rawRows = splitTextToRawRows(text)
    // Three border lines and the header are not data, and a truncation line adds a fifth; for
    // example, 7 lines ending in the suffix give 2 rows.
    val rowsNumber = if (tableHasSuffix(rawRows.last())) rawRows.size - 5 else rawRows.size - 4
    // The header is the second line, sliced at the boundaries taken from the top border.
    val columnNames = getColumnNames(rawRows[1], getDelimiterCoordinates(rawRows.first()))

    val dimensions = DSTableBundle.message("ds.table.dimensions.info", rowsNumber, columnNames.size - indexColumnWidth)
    // The text carries no type information, so every column type is null.
    val columnTypes = MutableList<String?>(columnNames.size) { null }
    return DSDataFrameInfo(rowsNumber, indexColumnWidth, columnNames, columnTypes, dimensions)
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {

    val rawRows = splitTextToRawRows(table)
    val delimiterCoordinates = getDelimiterCoordinates(rawRows.first())
    val columnNames = getColumnNames(rawRows[1], delimiterCoordinates)

    val columns = MutableList(columnNames.size) { mutableListOf<String>() }


    // drop(3) skips the top border, header and separator; dropLast removes the bottom border, plus
    // the truncation line when present.
    val bottomRowsNumber = if (tableHasSuffix(rawRows.last())) 2 else 1
    for (row in rawRows.drop(3).dropLast(bottomRowsNumber)) {
      val rowValues = extractRowValues(delimiterCoordinates, row)
      // Row values are appended column by column, turning rows into columns.
      rowValues.forEachIndexed { index, value -> columns[index].add(value) }
    }

    return DSTableRawData(dataId, columns)
  }

  @Throws(DSTableDataException::class)
  override suspend fun loadDynamicTableDataFrameInfo(
    commandExecutor: DSTableCommandExecutor,
    tableVariable: String,
    textTableOutput: String,
  ): DSDataFrameInfo {
    // Dynamic tables are not supported
    throw NotImplementedError()
  }

  override suspend fun loadDynamicTableData(
    commandExecutor: DSTableCommandExecutor,
    dataId: DataId,
    tableVariable: String,
    format: String?,
    start: Int,
    end: Int,
  ): DSTableRawData {
    // Dynamic tables are not supported
    throw NotImplementedError()
  }

  override suspend fun getSortingCommand(tableVariable: String,
                                         sortKeys: List<RowSorter.SortKey>,
                                         columns: List<String>,
                                         indexColumnWidth: Int): String {
    // Sorting is not supported for pyspark tables
    throw NotImplementedError()
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    // Filtering is not supported for pyspark tables
    throw NotImplementedError()
  }

  override suspend fun isFallbackToStaticTableSupported(): Boolean {
    // Falling back to a static table is always supported
    return true
  }
}
