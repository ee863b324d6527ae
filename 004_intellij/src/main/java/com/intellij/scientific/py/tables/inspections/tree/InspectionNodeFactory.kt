/*
 * Turns one inspection result into a node for the results tree. A table-wide result becomes a
 * single leaf labelled with the inspection name. A column-specific result becomes a group node
 * with one leaf per column. A result without details yields null, so the caller can skip it. Each
 * leaf carries an InspectionQuickFixInput holding the table variable name, the inspection, the
 * column (null for table-wide) and the raw value.
 */
package com.intellij.scientific.py.tables.inspections.tree

import com.intellij.scientific.py.tables.inspections.api.InspectionTarget
import com.intellij.scientific.py.tables.inspections.api.quickFix.InspectionQuickFixInput
import com.intellij.scientific.py.tables.inspections.api.results.InspectionExecutionResult
import com.intellij.scientific.py.tables.inspections.api.results.InspectionResultDetailsColumnSpecific
import com.intellij.scientific.py.tables.inspections.api.results.InspectionResultDetailsTableWide
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionGroupNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionRootNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionTreeNodeBase

object InspectionNodeFactory {
  fun createRoot() = InspectionRootNode()
  
  fun buildInspectionTreeNode(
    inspectionExecutionResults: InspectionExecutionResult,
    tableVariableName: String,
    tableRowsNumber: Int
  ): InspectionTreeNodeBase? {
    return when (val details = inspectionExecutionResults.inspectionResultDetails) {
      is InspectionResultDetailsTableWide -> buildTableWideLeafNode(
        inspectionExecutionResults,
        details.value,
        tableVariableName,
        tableRowsNumber
      )
      is InspectionResultDetailsColumnSpecific -> buildGroupNodeWithColumnSpecificLeafNodes(
        inspectionExecutionResults,
        details,
        tableVariableName,
        tableRowsNumber
      )
      null -> null
    }
  }

  private fun buildTableWideLeafNode(
    inspectionExecutionResults: InspectionExecutionResult,
    value: String,
    tableVariableName: String,
    tableRowsNumber: Int
  ): InspectionLeafNode {
    // Table-wide values are always treated as ROWS here, so an integer value gets a percentage of
    // tableRowsNumber whatever the inspection's own appliesTo is.
    val displayInfo = InspectionDisplayInfo.createLeafInfo(
      inspectionExecutionResults.inspection.inspectionName,
      value,
      tableRowsNumber,
      InspectionTarget.ROWS
    )
    // The quick-fix input keeps the unformatted value, not the display text with its percentage
    // suffix.
    val quickFixInput = InspectionQuickFixInput(tableVariableName, inspectionExecutionResults.inspection, null, value)
    return InspectionLeafNode(displayInfo, quickFixInput)
  }

  private fun buildGroupNodeWithColumnSpecificLeafNodes(
    inspectionExecutionResults: InspectionExecutionResult,
    details: InspectionResultDetailsColumnSpecific,
    tableVariableName: String,
    tableRowsNumber: Int
  ): InspectionGroupNode {
    val columnsValues = details.value
    // The group label counts the entries in details.value, e.g. three columns give "3 columns".
    val groupInfo = InspectionDisplayInfo.createGroupInfo(inspectionExecutionResults.inspection.inspectionName, columnsValues.size)
    val groupNode = InspectionGroupNode(groupInfo)

    // Leaves are added in the iteration order of details.value, and each value is formatted using
    // the inspection's own appliesTo, so percentages appear only for row-targeted inspections.
    columnsValues.forEach { (columnName, columnValue) ->
      val childInfo = InspectionDisplayInfo.createLeafInfo(columnName, columnValue, tableRowsNumber, inspectionExecutionResults.inspection.appliesTo)
      val childQuickFixInput = InspectionQuickFixInput(tableVariableName, inspectionExecutionResults.inspection, columnName, columnValue)
      val leafNode = InspectionLeafNode(childInfo, childQuickFixInput)
      groupNode.add(leafNode)
    }
    return groupNode
  }
}
