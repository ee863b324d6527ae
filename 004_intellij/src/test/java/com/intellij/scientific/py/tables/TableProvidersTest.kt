/*
 * Checks the Python table providers against the frames.py fixture from two sides. The launch cases
 * run a command over a variable and match the printed tables in its output; launch returns an exit
 * code and that text. The direct cases call the pandas provider's command builders and the HTML
 * and info parsers, and feed the notebook output detector. The expected strings pin down the exact
 * Python each provider generates.
 */
package com.intellij.scientific.py.tables

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.scientific.py.tables.commands.parseDynamicDataFrameInfo
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.output.GenericTableDataTypeDetector
import com.intellij.scientific.py.tables.providers.pandas.PyPandasDataFrameProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.RowSorter
import javax.swing.SortOrder

/** Job Y7: the table providers of numpy arrays and pandas series (debugger commands), and pandas tables run as Python code (notebook tables). */
class TableProvidersTest {
  private val dir = project("frames/frames.py")

  @Test
  fun `numpy array is shown and sorted by the numpy provider`() {
    // Sorting by argument 2 descending shows up in the generated request as sort key 3 with False,
    // and the first printed row becomes 9, 10, 11 instead of 0, 1, 2.
    val (code, out) = launch(dir, "dataview", "frames.py", "arr", "--sort", "2:desc")
    assertEquals(0, code)
    assertTrue(out.contains("table arr: 4 rows x 3 cols\n | 0 | 1 | 2\n0 | 0 | 1 | 2\n"), out)
    assertTrue(out.contains("table {'data': arr, 'sort_keys': ([3], [False])}: 4 rows x 3 cols\n | 0 | 1 | 2\n0 | 9 | 10 | 11\n"), out)
  }

  @Test
  fun `series is shown through the series provider`() {
    // The "isnone" filter on age becomes the expression s[s.isna()], which the fixture's series
    // answers with zero rows.
    val (code, out) = launch(dir, "dataview", "frames.py", "s", "--filter", "age isnone")
    assertEquals(0, code)
    assertTrue(out.contains("table s: 4 rows x 1 cols\n | age\n0 | 31\n"), out)
    assertTrue(out.contains("table s[s.isna()]: 0 rows x 1 cols"), out)
  }

  @Test
  fun `notebook table runs the generated Python code of the pandas helpers`() {
    val (code, out) = launch(dir, "table", "frames.py", "df")
    assertEquals(0, code)
    assertTrue(out.contains("table df: 4 rows x 3 cols\n | name | age | score\n0 | ann | 31 | 1.50\n"), out)
  }

  @Test
  fun `column statistics and charts of a data frame come from its describe and value counts`() {
    val (code, out) = launch(dir, "table", "frames.py", "df", "--stats")
    assertEquals(0, code)
    // A text column gets describe's count, distinct, top and frequency plus a unique-values chart,
    // while a numeric column gets the quantile statistics and a histogram.
    assertTrue(out.contains("column name: Missing=0, Count=4, Distinct=4, Top=ann, Frequency=1; chart ColumnVisualizationDataUnique"), out)
    assertTrue(out.contains("column score: Missing=1, Count=3, Mean=2.3, Std. deviation=0.9, Min=1.5, 25%=1.8, Median=2.0, 75%=2.6, Max=3.3; " +
                            "chart ColumnVisualizationDataHistogram"), out)
  }

  @Test
  fun `sorting by the index uses sort_index, by columns sort_values past the index columns`() = runBlocking {
    val provider = PyPandasDataFrameProvider()
    // With one index column, key 0 is the index itself and yields sort_index, so DESCENDING
    // becomes ascending=False.
    assertEquals("df.sort_index(ascending=False)", provider.getSortingCommand("df", listOf(RowSorter.SortKey(0, SortOrder.DESCENDING)), listOf("", "a"), 1))
    // Column positions drop by the index column count: key 2 maps to df.columns[1] and key 1 to
    // df.columns[0], and the orders follow the keys in the same sequence.
    assertEquals("df.sort_values(by=[df.columns[1],df.columns[0]], ascending=[True,False])",
                 provider.getSortingCommand("df", listOf(RowSorter.SortKey(2, SortOrder.ASCENDING), RowSorter.SortKey(1, SortOrder.DESCENDING)),
                                            listOf("", "a", "b"), 1))
    // No sort keys leave the variable name as it is.
    assertEquals("df", provider.getSortingCommand("df", emptyList(), listOf("", "a"), 1))
  }

  @Test
  fun `filters join with and-or in parentheses`() = runBlocking {
    val a = FilterExpression.SingleExpression("a", FilterComparisonType.LESS, "3")
    val b = FilterExpression.SingleExpression("b", FilterComparisonType.IN, "[1, 2]")
    val c = FilterExpression.SingleExpression("c", FilterComparisonType.IS_NONE, null)
    // Every single comparison is wrapped in parentheses and so is each nested group, so the Or
    // inside the And keeps its grouping under pandas' & and | precedence.
    assertEquals("df[(df['a'] < 3) & ((df['b'].isin([1, 2])) | (df['c'].isna()))]",
                 PyPandasDataFrameProvider().getFilteringCommand("df", FilterExpression.And(a, FilterExpression.Or(b, c)), 4))
  }

  @Test
  fun `table html with row spans keeps every column as long as the rows`() {
    val html = """<table class="dataframe"><thead><tr><th></th><th></th><th>v</th></tr></thead><tbody>
      <tr><th rowspan="2">x</th><th>1</th><td>a</td></tr><tr><th>2</th><td>b</td></tr></tbody></table>"""
    // The rowspan of 2 puts "x" in the first row only and an empty string in the spanned row, so
    // all three columns come out two entries long.
    assertEquals(listOf(listOf("x", ""), listOf("1", "2"), listOf("a", "b")), parseTableHtmlToData(DataId(0, 2, "t"), html).cols)
  }

  @Test
  fun `a failed command and a result of another type are table errors`() {
    // Text that reports an exception from the info command is raised as a table error instead of
    // being parsed.
    assertThrows(DSTableDataException::class.java) { parseTableHtmlToData(DataId(0, 1, null), "_jb_get_info_command got exception:  boom") }
    val error = assertThrows(DSTableDataException::class.java) {
      // The info string names list as the value's type, so asking for a pandas data frame fails.
      parseDynamicDataFrameInfo("<class 'list'>__pydev_val__(1, 1)__pydev_val__<p/>__pydev_val__int64", DSTableDataType.PANDAS_DATA_FRAME)
    }
    assertTrue(error.message!!.contains("isn't a DataFrame"), error.message)
  }

  @Test
  fun `notebook output with one html table is a generic table`() {
    val mapper = ObjectMapper()
    fun output(html: String) = mapper.createObjectNode().put("text/html", html) as ObjectNode
    // Exactly one HTML table in the output makes it a generic table; two tables give no type at
    // all.
    assertEquals(DSTableDataType.GENERIC_TABLE, GenericTableDataTypeDetector().detectTableType(output("<table><tr><td>1</td></tr></table>"), true))
    assertNull(GenericTableDataTypeDetector().detectTableType(output("<table></table><table></table>"), true))
  }
}
