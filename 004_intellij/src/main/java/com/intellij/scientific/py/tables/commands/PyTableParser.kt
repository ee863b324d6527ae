/*
 * Turns text printed by a Python-side table command into table metadata (DSDataFrameInfo) and cell
 * data (DSTableRawData). Dynamic info text is split on "__pydev_val__" into four parts: type,
 * shape, header HTML or column names, and column types. The type part is checked against the
 * expected type, and the dimension string is set last. HTML tables are read with Jsoup, with
 * header rows giving column names and body rows giving cells, and colspan and rowspan are
 * expanded. CSV output uses '~' as its separator and is transposed into columns, and error markers
 * are checked before any parsing.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.Strings
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import com.intellij.scientific.tables.utils.exceptions.DSTableRateExceededException
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser
import java.io.IOException
import java.io.StringReader

private const val TABLE_TYPE_NEXT_VALUE_SEPARATOR = "__pydev_table_column_type_val__"
const val TABLE_OCCURRENCES_COUNT_NEXT_COLUMN_SEPARATOR = "__pydev_table_occurrences_count_next_column__"
const val TABLE_OCCURRENCES_COUNT_NEXT_VALUE_SEPARATOR = "__pydev_table_occurrences_count_next_value__"
const val TABLE_OCCURRENCES_COUNT_DICT_SEPARATOR = "__pydev_table_occurrences_count_dict__"
/**
 * Strips surrounding parentheses, splits on commas and maps any non-integer part to 0. For example
 * "(3, 4)" gives [3, 4], and "(5,)" gives [5, 0] because the empty last part becomes 0.
 */
private fun parseDataFrameShape(shapeStr: String): List<Int> = shapeStr.trim().let { trimmedStr ->
  trimmedStr.takeIf {
    it.startsWith("(") &&
    it.endsWith(")")
  }?.substring(1, trimmedStr.length - 1)
  ?: trimmedStr
}.split(",").map { it.trim() }.map { it.toIntOrNull() ?: 0 }

/**
 * The short type name chooses the branch. The dim string is computed after parsing because it
 * needs rows, column count and index width.
 */
fun parseDynamicDataFrameInfo(text: String, tableType: DSTableDataType): DSDataFrameInfo {
  val typeName = tableType.typeDataWithDocumentation.shortName
  val info = when(typeName) {
    "Tensor",
    "recarray",
    "ResourceVariable",
    "SparseTensor",
    "ndarray",
    "EagerTensor" -> parseDataFrameInfoForNumpyBased(text, typeName)
    else -> parseDataFrameInfoForNotNumpyBased(text, typeName)
  }
  setDataFrameDimensionsDynamic(info)
  info.tableType = tableType
  return info
}

fun parseDataFrameInfoForNotNumpyBased(text: String,
                                       typeName: String): DSDataFrameInfo {
  // After the split, index 1 holds the shape, index 2 the header HTML, and index 3 the column
  // types joined by the type separator.
  val results = splitCommandResultAndCheckContent(text, typeName)
  val shape = parseDataFrameShape(results[1])
  val rows = shape[0]
  val doc = Jsoup.parse(results[2])
  val columnNames = getColsFromDocument(doc)
  val indexColumnWidth = getIndexColumnWidthFromDocument(doc)
  // The header names include the index header columns, so the type list must have that many
  // entries or it becomes all nulls.
  val columnTypes = getColumnTypes(results[3], columnNames.size)
  return DSDataFrameInfo(rows, indexColumnWidth, columnNames, columnTypes)
}

fun parseDataFrameInfoForNumpyBased(text: String, typeName: String): DSDataFrameInfo {
  val results = splitCommandResultAndCheckContent(text, typeName)
  val shape = parseDataFrameShape(results[1])
  val rows = shape[0]
  val cols = shape[1]
  // Names default to "0".."cols-1". When part 2 is not "None", it is split on the type separator
  // and used as the names instead.
  val columnNames = (0 until cols).map { it.toString() }.toMutableList().let {
    if (results[2] != "None") getColumnTypes(results[2], cols) as MutableList<String> else it
  }.also {
    // An empty name is put first for the index column, matching indexColumnWidth 1. With cols=3
    // the names are ["", "0", "1", "2"], so four type values are expected.
    it.add(0, "")
  }
  val indexColumnWidth = 1
  val columnTypes = getColumnTypes(results[3], columnNames.size)
  return DSDataFrameInfo(rows, indexColumnWidth, columnNames, columnTypes)
}

private fun splitCommandResultAndCheckContent(text: String, typeName: String): List<String> {
  val results = text.split("__pydev_val__")
  // The type check runs before the size check, so output of the wrong type reports a type error
  // rather than a generic one.
  checkRecarrayCaseAndThrowExceptionIfNeeded(results, typeName, text)
  if (results.size != 4) throw DSTableDataException("Error occurred: $text")
  return results.map { it.trim() }
}

/**
 * Replaces the element with its children in the parsed document, which changes that document. The
 * value comes from the first child: raw text for a text node, serialized HTML otherwise. Entities
 * are then unescaped, and the result is null when the element has no children.
 */
private fun unwrapElement(el: Element): String? {
  val node = el.unwrap() ?: return null
  val rawValue = if (node is TextNode) "" + node.wholeText else "" + node.toString()
  return Parser.unescapeEntities(rawValue, true)
}

/**
 * An empty or missing attribute gives 1, and so does a non-numeric one.
 */
private fun getIntAttr(tableElement: Element, attrKey: String): Int = tableElement.attr(attrKey).let { attr ->
  attr.takeIf { it.isEmpty() }?.let { 1 } ?: (attr.toIntOrNull() ?: 1)
}

/**
 * Throws only when the first part mentions neither "ndarray" nor typeName, and typeName does not
 * contain "recarray".
 */
private fun checkRecarrayCaseAndThrowExceptionIfNeeded(results: List<String>, typeName: String, text: String) {
  if ((results.isNotEmpty() &&
      !results[0].contains("ndarray")) &&
      !typeName.contains("recarray") &&
      !(results[0].contains(typeName))) {
    throw DSTableDataException(typeErrorMessage(typeName, text))
  }
}

private fun getIndexColumnWidthFromDocument(tableDocument: Document): Int {
  // The index width is the number of th cells in the first body row, or 1 when the body has no
  // rows.
  val rows = tableDocument.select("table[class=dataframe]").select("tbody").select("tr")
  return if (rows.isNotEmpty()) rows[0].select("th").size else 1
}

/**
 * Supports multi-level headers, where each thead row adds one level to every column and the levels
 * are joined with newlines. Only the first row creates columns, one per spanned position, and a
 * spanning cell's value is copied to every column it covers. For example, "A" with colspan 2 above
 * "x" and "y" gives "A\nx" and "A\ny".
 */
fun getColsFromDocument(tableDocument: Document): List<String> {
  var lines = tableDocument.select("table[class=dataframe]").select("thead").select("tr")
  val cols = ArrayList<MutableList<String>>()
  lines.forEachIndexed { i, line ->
    var headIndex = 0
    line.select("th").forEach { el ->
      val columnsNum = getIntAttr(el, "colspan")
      if (i == 0) {
        repeat(columnsNum) {
          cols.add(ArrayList())
        }
      }
      val value = unwrapElement(el) ?: ""
      cols[headIndex].add(value)
      repeat(columnsNum - 1) { c ->
        cols[headIndex + c + 1].add(value)
      }
      headIndex += columnsNum
    }
  }
  return cols.map { it.joinToString("\n") }
}

private fun getColumnTypes(data: String, numberOfColumns: Int): List<String?> {
  val parts = data.split(TABLE_TYPE_NEXT_VALUE_SEPARATOR)
  if (parts.size == numberOfColumns) {
    return parts
  }
  else {
    // On a count mismatch, logs at most 100 characters of the input. It returns nulls of the
    // requested length so callers still get one entry per column.
    val LOG = Logger.getInstance(List::class.java)
    LOG.warn("Can't parse DataFrame. Number of columns: $numberOfColumns, " +
             "number of data type values: ${parts.size}, text to parse: ${data.take(100)}")
    return MutableList<String?>(numberOfColumns) { null }
  }
}

fun parseStaticTableHtmlToFrameInfo(@NlsSafe tableHtml: String): DSDataFrameInfo {
  val doc = Jsoup.parse(tableHtml)
  val columnNames = getColsFromDocument(doc)
  val size = columnNames.size
  // Static HTML carries no type information, so every column type is null.
  val parseCounts = MutableList<String?>(size) { null }
  val indexWidth = getIndexColumnWidthFromDocument(doc)
  val rows = doc.select("table[class=dataframe]").select("tbody").select("tr")
  val dataFrameInfo = DSDataFrameInfo(rows.size, indexWidth, columnNames, parseCounts)
  setDataFrameDimensionsStatic(doc, dataFrameInfo)
  return dataFrameInfo
}

@Throws(DSTableDataException::class, DSTableRateExceededException::class)
fun parseTableHtmlToData(id: DataId,
                         @NlsSafe tableHtml: String): DSTableRawData {
  val doc = Jsoup.parse(tableHtml)
  // Error markers are checked on the raw text before the HTML structure is validated.
  checkOutputForErrorsAndThrowExceptionIfNeeded(tableHtml)
  checkIsHtmlValid(doc)
  val table = doc.select("table[class=dataframe]")
  val cols = getColsFromDocument(doc).toMutableList()
  val columns = ArrayList<MutableList<String>>()
  repeat(cols.size) {
    columns.add(ArrayList())
  }
  // A cell with rowspan n adds its value plus n-1 blanks, filling the same column for later rows
  // in advance. Each row therefore starts at the first column still shorter than index+1. For
  // example, an index cell with rowspan 2 in row 0 leaves column 0 at size 2, so row 1 starts at
  // column 1.
  table.select("tbody").select("tr").forEachIndexed { index, row ->
    var colIndex = 0
    while (columns[colIndex].size >= index + 1) {
      colIndex++
    }
    row.select("th,td").forEach { el ->
      columns[colIndex].add(unwrapElement(el) ?: "")
      repeat(getIntAttr(el, "rowspan") * 1 - 1) {
        columns[colIndex].add("")
      }
      colIndex++
    }
  }
  return DSTableRawData(id, columns)
}

@Throws(DSTableDataException::class, DSTableRateExceededException::class)
fun parseTableCsvToData(id: DataId,
                        csvString: String): DSTableRawData {
  checkOutputForErrorsAndThrowExceptionIfNeeded(csvString)
  // Trims whitespace and wrapping quotes. Each literal backslash-n or backslash-r pair becomes a
  // backslash followed by a real newline or carriage return.
  val parsedData = csvString.trim().trim('\'').trim('\"').replace("\\n", "\\" + "\n").replace("\\r", "\\" + "\r")
  val rows = ArrayList<List<String>>()
  try {
    val csvParser = CSVParserBuilder().withSeparator('~').build()
    CSVReaderBuilder(StringReader(parsedData))
      .withCSVParser(csvParser)
      .build()
      .use { reader ->
        var nextLine: Array<String?>?
        while (reader.readNext().also { nextLine = it } != null) rows.add(nextLine!!.map { it ?: "" })
      }
  }
  catch (e: IOException) {
    throw DSTableDataException("Error parsing data from table output. Reason: ${e.localizedMessage}", e)
  }

  val columnData: List<List<String>> = if (rows.isEmpty()) {
    emptyList()
  } else {
    // The first row is the header and fixes the column count. It is dropped, along with rows that
    // are empty or have only blank cells. Short rows are padded with "", and cells beyond the
    // count are ignored.
    val columnCount = rows.first().size
    
    val nonEmptyDataRows = rows.drop(1)
      .filter { row ->
        row.isNotEmpty() && row.any { it.isNotEmpty() }
      }

    (0 until columnCount).map { colIndex ->
      nonEmptyDataRows.map { row ->
        if (colIndex in row.indices) row[colIndex] else ""
      }.toMutableList()
    }
  }
  return DSTableRawData(id, columnData)
}

fun setDataFrameDimensionsDynamic(dataFrameInfo: DSDataFrameInfo) {
  // The column count excludes index columns, so five names with index width 1 report 4 columns.
  dataFrameInfo.dim = DSTableBundle.message("ds.table.dimensions.info", dataFrameInfo.rows, dataFrameInfo.columnNames.size - dataFrameInfo.indexColumnWidth)
}

fun setDataFrameDimensionsStatic(doc: Document, dataFrameInfo: DSDataFrameInfo) {
  // The last paragraph of the HTML is taken as the dimension text, with "columns" shortened to
  // "cols". When there is none, or it is empty, the text is built from rows and non-index columns.
  var dimensions = doc.select("p").lastOrNull()?.let { unwrapElement(it) }
  if (dimensions != null && dimensions.contains("columns")) {
    dimensions = dimensions.replace("columns", "cols")
  }
  if (dimensions.isNullOrEmpty()) {
    val rowsCount = dataFrameInfo.rows
    val columnsCount = dataFrameInfo.columnNames.size - dataFrameInfo.indexColumnWidth
    dimensions = DSTableBundle.message("ds.table.dimensions.info", rowsCount, columnsCount)
  }
  dataFrameInfo.dim = dimensions
}

private fun typeErrorMessage(typeName: String, text: String): String {
  return if (text.isEmpty()) {
    "The Result of Table command is empty"
  } else {
    "The Type of the Result isn't a $typeName. Text for parsing: $text"
  }
}

@Throws(DSTableDataException::class, DSTableRateExceededException::class)
private fun checkOutputForErrorsAndThrowExceptionIfNeeded(output: String) {
  // Matching runs on the XML-escaped output. For a command exception, only the text after the
  // marker becomes the message.
  val escapedOutput = Strings.escapeXmlEntities(output)
  if (escapedOutput.contains("IOPub data rate exceeded.")) {
    throw DSTableRateExceededException(escapedOutput)
  }
  if (escapedOutput.contains("_jb_get_info_command got exception: ")) {
    throw DSTableDataException(escapedOutput.substringAfter("_jb_get_info_command got exception: "))
  }
}

@Throws(DSTableDataException::class)
private fun checkIsHtmlValid(document: Document) {
  // The document must have at least one element directly under body.
  val importantTags = document.select("body > *")
  if (importantTags.isEmpty() || importantTags.all { it == null }) {
    throw DSTableDataException("Invalid HTML. No important tags found.")
  }
}
