package com.intellij.scientific.py.tables.inspections.tree.nodes

import com.intellij.scientific.py.tables.inspections.tree.InspectionDisplayInfo
import com.intellij.ui.CheckedTreeNode

/**
 * Common base for the tree's nodes: each wraps an InspectionDisplayInfo as its user object and
 * sorts by its text with case-sensitive String comparison.
 */
sealed class InspectionTreeNodeBase(displayInfo: InspectionDisplayInfo) : CheckedTreeNode(displayInfo), Comparable<InspectionTreeNodeBase> {
  override fun compareTo(other: InspectionTreeNodeBase): Int {
    return text.compareTo(other.text)
  }

  val displayInfo: InspectionDisplayInfo get() = userObject as InspectionDisplayInfo
  val text: String get() = displayInfo.text
}
