package com.intellij.scientific.py.tables.inspections.tree.nodes

import com.intellij.scientific.py.tables.inspections.api.quickFix.InspectionQuickFixInput
import com.intellij.scientific.py.tables.inspections.tree.InspectionDisplayInfo

/**
 * Tree node for one inspection, carrying the input its quick fix needs; it starts unchecked, and
 * getCheckedLeafNodes collects only checked nodes of this type.
 */
class InspectionLeafNode(val leafNodeInfo: InspectionDisplayInfo.LeafNodeInfo, val quickFixInput: InspectionQuickFixInput) : InspectionTreeNodeBase(
  leafNodeInfo) {

  init {
    isChecked = false
  }

}
