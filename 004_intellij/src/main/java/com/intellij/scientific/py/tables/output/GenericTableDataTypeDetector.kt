/*
 * Classifies an output object as a generic table when its text/html content holds exactly one HTML
 * table; anything else yields null.
 */
package com.intellij.scientific.py.tables.output

import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TableDataTypeDetector
import com.intellij.util.text.allOccurrencesOf

class GenericTableDataTypeDetector : TableDataTypeDetector {
  override fun detectTableType(dataObject: ObjectNode, hasOutputInCurrentSession: Boolean): DSTableDataType? {
    if (isGenericTableData(dataObject)) {
      return DSTableDataType.GENERIC_TABLE
    }
    return null
  }

  private fun isGenericTableData(dataObject: ObjectNode): Boolean {
    // Missing text/html means no table; array content is joined without a separator before the
    // checks.
    val textHtml = dataObject["text/html"]?.elementToString() ?: return false

    // Output starting with a style block or containing a progress bar is rejected even if it holds
    // a table.
    if (textHtml.startsWith("<style type=\"text/css\">") || textHtml.contains("<progress")) {
      return false
    }

    // Counts raw "<table" substrings, so one table gives true while two tables, nested or side by
    // side, give false.
    return textHtml.allOccurrencesOf("<table").count() == 1
  }
}
