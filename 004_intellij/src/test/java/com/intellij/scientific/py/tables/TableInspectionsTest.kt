/*
 * Checks the pandas table inspections in two ways. The first test runs the "table" launcher with
 * inspection and fix and compares the reported issues, the fixed table, and an empty second
 * report. The second test calls `PandasTableInspectionQuickFixProvider` directly to see the code
 * it generates. For that call, `executor` is a stub whose commands always fail, so the result
 * depends only on the expression and the column name.
 */
package com.intellij.scientific.py.tables

import com.intellij.scientific.py.tables.inspections.api.Inspection
import com.intellij.scientific.py.tables.inspections.api.quickFix.InspectionQuickFixInput
import com.intellij.scientific.py.tables.inspections.api.quickFix.PandasTableInspectionQuickFixProvider
import com.intellij.openapi.project.ProjectManager
import com.intellij.scientific.py.tables.providers.pandas.PyPandasDataFrameProvider
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DisposableDSPanelInfo
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job Y8: the table inspections (the registered action) find the issues of a pandas table, and the quick fix of the checked issues fixes them. */
class TableInspectionsTest {
  @Test
  fun `inspections find the issues and the quick fix removes them`() {
    // The output holds two "inspections of sales:" sections: one before the fix and one after.
    val (code, out) = launch(project("frames/dirty.py"), "table", "dirty.py", "sales", "--inspect", "--fix")
    assertEquals(0, code)
    val (found, fixed) = out.split("inspections of sales:").drop(1)
    // 1 of 7 rows is 14.3% and 2 of 7 rows is 28.6%, so the original table has 7 rows.
    assertEquals(listOf("None Count  1 column", "units  1 (14.3%)", "Duplicate Rows  2 (28.6%)", "Outliers  1 column", "units  2 (28.6%)",
                        "Constant Columns  1 column", "currency  EUR"),
                 found.substringBefore("fix:").lines().map { it.trim() }.filter { it.isNotEmpty() })
    // After the fix, 3 of the 7 rows remain. The constant column `currency` is gone, and the
    // original row indices 0, 1 and 4 are kept.
    assertTrue(out.contains("table sales: 3 rows x 2 cols\n | region | units\n0 | north | 10.0\n1 | south | 12.0\n4 | west | 11.0\n"), out)
    // The second report is empty: the fixed table has no issues left.
    assertEquals("", fixed.trim())
  }

  private val project = ProjectManager.getInstance().defaultProject
  /**
   * Every command fails with `IllegalStateException`. The fix tested below is built without
   * running anything.
   */
  private val executor = object : DSTableCommandExecutor {
    override val dataAccessorClass: Class<*> = Any::class.java
    override suspend fun executeCommand(command: TableCommand, commandCodeProvider: TableCommandCodeProvider) = Result.failure<String>(IllegalStateException())
    override suspend fun addSessionListener(listener: DSSessionListener) {}
    override suspend fun removeSessionListener(listener: DSSessionListener) {}
    override suspend fun restoreOutputWithoutStaticTableData() {}
  }

  @Test
  fun `a table given by an expression is fixed into a new variable, and a quoted column name stays one string`() = kotlinx.coroutines.runBlocking {
    val fix = PandasTableInspectionQuickFixProvider().getQuickFixes(
      project,
      listOf(InspectionQuickFixInput("df[df.a > 0]", Inspection.CONSTANT_COLUMNS, "it's", "1")),
      DSTableDataRetrieverFromDataSource(DisposableDSPanelInfo(project, "df[df.a > 0]", DSTableDataType.PANDAS_DATA_FRAME, executor, null),
                                         PyPandasDataFrameProvider()))
    // The expression is first copied into `df_fixed` and the drop then applies to that copy. The
    // quote in "it's" is escaped, so the name stays one string.
    assertEquals("df_fixed = df[df.a > 0].copy()\ndf_fixed = df_fixed.drop(columns=['it\\'s'])", fix)
  }
}
