package com.intellij.scientific.py.tables.inspections.tree.nodes

import com.intellij.scientific.py.tables.PyTablesBundle
import com.intellij.scientific.py.tables.inspections.tree.InspectionDisplayInfo

/**
 * Top node of the inspections tree, labelled with a localized title; it starts unchecked like the
 * other nodes.
 */
class InspectionRootNode : InspectionTreeNodeBase(InspectionDisplayInfo.createGroupInfo(PyTablesBundle.message("popup.inspections.root.node.title"), 0)) {

  init {
    isChecked = false
  }

}
