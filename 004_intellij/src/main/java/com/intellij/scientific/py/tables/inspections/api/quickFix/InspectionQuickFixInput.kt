/*
 * Carries one quick-fix request as a table variable name, an inspection, an optional column name
 * and a string value.
 */
package com.intellij.scientific.py.tables.inspections.api.quickFix

import com.intellij.scientific.py.tables.inspections.api.Inspection

data class InspectionQuickFixInput(val tableVariableName: String,
                                   val inspection: Inspection,
                                   val columnName: String?,
                                   val value: String)
