/*
 * Generates a block of pandas code from the inspection results, starting from a copy of the table
 * expression and adding one statement per distinct inspection and column. Applying the fix copies
 * the code to the clipboard and shows it in a notification.
 */
package com.intellij.scientific.py.tables.inspections.api.quickFix

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.inspections.api.Inspection
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource

/**
 * Fixes the issues the table inspections found in a pandas data frame with pandas code: rows with missing values and duplicate
 * rows are dropped, outliers (outside 1.5 interquartile ranges) are filtered out, constant columns are dropped. The code assigns the
 * fixed frame back to the table's variable (or to `df_fixed` when the table is an expression); applying it puts it on the clipboard
 * for the cell or console the table came from, and tells the user so.
 */
class PandasTableInspectionQuickFixProvider : TableInspectionQuickFixProvider {
  override fun getButtonLabel(): String = "Copy Fix"

  override suspend fun getQuickFixes(project: Project,
                                     inspectionQuickFixInputs: List<InspectionQuickFixInput>,
                                     tableDataRetriever: DSTableDataRetrieverFromDataSource): String {
    val source = tableDataRetriever.currentTableExpression
    // A plain identifier such as df is reused, so the fix replaces that variable. An expression
    // such as df[df.a > 0] or df.head() is assigned to df_fixed instead.
    val target = source.takeIf { IDENTIFIER.matches(it) } ?: "df_fixed"
    val lines = mutableListOf("$target = $source.copy()")
    // Repeated reports of the same inspection on the same column produce one statement.
    for (input in inspectionQuickFixInputs.distinctBy { it.inspection to it.columnName }) {
      // For column price and target df this gives df['price']. It is null when the input has no
      // column.
      val column = input.columnName?.let { "$target[${pythonString(it)}]" }
      lines += when (input.inspection) {
        // continue skips a per-column fix that has no column, adding no line.
        Inspection.NONE_COUNT -> "$target = $target.dropna(subset=[${pythonString(input.columnName ?: continue)}])"
        // Drops duplicates across the whole frame, whatever column the input names.
        Inspection.DUPLICATE_ROWS -> "$target = $target.drop_duplicates()"
        // Keeps the rows whose value lies in [Q1 − 1.5·IQR, Q3 + 1.5·IQR], ends included. For Q1
        // 10 and Q3 20 that range is −5 to 35.
        Inspection.OUTLIERS -> "$target = $target[$column.between($column.quantile(0.25) - 1.5 * ($column.quantile(0.75) - $column.quantile(0.25)), " +
                               "$column.quantile(0.75) + 1.5 * ($column.quantile(0.75) - $column.quantile(0.25)))]"
        Inspection.CONSTANT_COLUMNS -> "$target = $target.drop(columns=[${pythonString(input.columnName ?: continue)}])"
      }
    }
    return lines.joinToString("\n")
  }

  override suspend fun applyQuickFix(project: Project, quickFix: String) {
    CopyPasteManager.copyTextToClipboard(quickFix)
    Notification("Table inspections", "Fix copied", "Run the copied code where the table is defined:\n$quickFix", NotificationType.INFORMATION)
      .notify(project)
  }

  /**
   * Backslashes are escaped before quotes so the added escapes aren't doubled: a'b gives 'a\'b'
   * and a\b gives 'a\\b'.
   */
  private fun pythonString(text: String): String = "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'"

  private companion object {
    /**
     * Regex.matches needs the whole text to match, so df.x or df[0] don't count as identifiers.
     */
    val IDENTIFIER = Regex("[A-Za-z_][A-Za-z0-9_]*")
  }
}
