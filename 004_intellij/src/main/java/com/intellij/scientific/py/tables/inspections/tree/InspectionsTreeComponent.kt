/*
 * Shows inspections as a checkbox tree over the given root node and reports which leaves are
 * checked. The super constructor gets a placeholder root; setupTreeComponent then installs a model
 * over the real root, and updateRoot rebuilds and fully expands it after the root's children
 * change.
 */
package com.intellij.scientific.py.tables.inspections.tree

import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionLeafNode
import com.intellij.scientific.py.tables.inspections.tree.nodes.InspectionRootNode
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckboxTreeBase
import com.intellij.ui.CheckedTreeNode
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath

class InspectionsTreeComponent(private val root: InspectionRootNode, hasQuickFixProvider: Boolean) :
  CheckboxTree(
    InspectionsTreeCellRenderer(hasQuickFixProvider),
    CheckedTreeNode(),
    CheckboxTreeBase.CheckPolicy(
      true,
      true,
      true,
      true,
    )
  ) {

  /**
   * Declared before init, so it is already set when setupTreeComponent reads it.
   */
  private val renderer: InspectionsTreeCellRenderer = cellRenderer as InspectionsTreeCellRenderer

  init {
    setupTreeComponent()
  }

  fun updateRoot() {
    model = DefaultTreeModel(root)
    expandCompleteTree()
    invalidate()
  }

  private fun expandCompleteTree() {
    val numberOfNodes = root.childCount + root.leafCount
    for (i in 0 until numberOfNodes) {
      expandRow(i)
    }
  }

  override fun onDoubleClick(node: CheckedTreeNode?) {
    node?.also { toggleNodeExpansion(it) }
  }

  fun getCheckedLeafNodes(): List<InspectionLeafNode> {
    val checkedLeafNodes = ArrayList<InspectionLeafNode>()
    collectCheckedLeafNodes(root, checkedLeafNodes)
    return checkedLeafNodes
  }

  private fun collectCheckedLeafNodes(node: CheckedTreeNode, result: MutableList<InspectionLeafNode>) {
    // Checked group and root nodes are skipped; leaves are added in depth-first, top-to-bottom
    // order, and a root with no children yields an empty list.
    if (node is InspectionLeafNode && node.isChecked) {
      result.add(node)
    }

    node.children().asSequence().filterIsInstance<CheckedTreeNode>().forEach {
      collectCheckedLeafNodes(it, result)
    }
  }

  private fun toggleNodeExpansion(node: CheckedTreeNode) {
    val path = TreeUtil.getPathFromRoot(node)
    if (isExpanded(path)) {
      collapsePath(path)
    }
    else {
      expandPath(path)
    }
  }

  private fun setupTreeComponent() {
    cellRenderer = renderer
    model = DefaultTreeModel(root)

    expandPath(TreePath(root.path))
    expandRow(0)
    expandRow(1)
  }
}
