package com.intellij.scientific.py.tables.inspections.tree.nodes

import com.intellij.scientific.py.tables.inspections.tree.InspectionDisplayInfo

/**
 * Tree node grouping inspections; it starts unchecked and changes through the tree's check policy.
 */
class InspectionGroupNode(val groupNodeInfo: InspectionDisplayInfo.GroupNodeInfo) : InspectionTreeNodeBase(groupNodeInfo) {

  init {
    isChecked = false
  }

}
