/*
 * Renders rows of the inspection results checkbox tree. Group nodes show the inspection name
 * followed by a grayed column count, and leaf nodes show a column name followed by a grayed value.
 * The root shows nothing, and any other value shows a generic localized message. Every row's
 * checkbox is shown or hidden by the single hasQuickFixProvider flag given at construction.
 */
package com.intellij.scientific.py.tables.inspections.tree

import com.intellij.scientific.py.tables.PyTablesBundle
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionGroupNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionRootNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionTreeNodeBase
import com.intellij.ui.CheckboxTree
import com.intellij.ui.SimpleTextAttributes

import javax.swing.JTree

class InspectionsTreeCellRenderer(private val hasQuickFixProvider: Boolean) : CheckboxTree.CheckboxTreeCellRenderer() {
  override fun customizeRenderer(tree: JTree, value: Any, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean) {
    // Values that are not tree nodes become null and fall to the else branch.
    val node = value as? InspectionTreeNodeBase

    when (node) {
      is InspectionRootNode -> { }
      is InspectionGroupNode -> renderGroupNode(node)
      is InspectionLeafNode -> renderLeafNode(node)
      else -> textRenderer.append(PyTablesBundle.message("popup.inspections.finished.unknown.results"))
    }

    // This runs for every row, including the root and unknown values, so checkbox visibility is
    // the same across the whole tree.
    setupQuickFixCheckbox()
  }

  private fun renderGroupNode(node: InspectionGroupNode) {
    val keyTextFragment = node.groupNodeInfo.inspectionName + "  "
    // Two trailing spaces separate the name from the grayed detail; the true argument marks this
    // fragment as the main text.
    textRenderer.append(keyTextFragment, SimpleTextAttributes.REGULAR_ATTRIBUTES, true)
    textRenderer.append(node.groupNodeInfo.columnCount, SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }

  private fun renderLeafNode(node: InspectionLeafNode) {
    val keyTextFragment = node.leafNodeInfo.columnName + "  "
    textRenderer.append(keyTextFragment, SimpleTextAttributes.REGULAR_ATTRIBUTES, true)
    textRenderer.append(node.leafNodeInfo.value, SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }

  private fun setupQuickFixCheckbox() {
    checkbox.isVisible = hasQuickFixProvider
  }
}
