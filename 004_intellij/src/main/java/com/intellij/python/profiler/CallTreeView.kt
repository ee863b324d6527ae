/*
 * Shows a profiler call tree as a fully expanded Swing tree and passes the selected node to IDE
 * actions. The constructor wraps the root CallTreeNode in a model node. walk then copies its
 * visible descendants into matching tree nodes, after which the renderer is installed and the rows
 * are expanded. uiDataSnapshot later reads the selection from that model and publishes it as a
 * function stat plus lazily computed navigation targets, with localPathFunction mapping profiled
 * paths to local ones.
 */
package com.intellij.python.profiler

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.project.Project
import java.nio.file.Path
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class CallTreeView(val project: Project, callTreeRoot: CallTreeNode, private val localPathFunction: (Path) -> (Path)):
  JTree(DefaultTreeModel(DefaultMutableTreeNode(callTreeRoot))),

  UiDataProvider // exposes the selected function and its navigatables to actions
{
  init {
    val root = treeModel.getRoot() as DefaultMutableTreeNode
    walk(root)

    val save = CallTreeCellRenderer()
    save.getIcon() // called for its side effect only, the result is unused
    cellRenderer = save

    // The range is fixed from rowCount when the loop starts, so rows that appear only through
    // later expansions past the last index are not visited here.
    for (i in 0..<rowCount) {
      expandRow(i)
    }
  }

  // Recursively mirrors the CallTreeNode hierarchy below treeItem, skipping invisible children
  // together with their whole subtrees; the user object must be a CallTreeNode or the cast throws.
  private fun walk(treeItem: DefaultMutableTreeNode) {
    val value = treeItem.getUserObject() as CallTreeNode

    val walkOverChildren = value.children
    for (childNode in walkOverChildren) {
      if (childNode.isVisible) {
        val childItem = DefaultMutableTreeNode(childNode)
        treeItem.add(childItem)
        walk(childItem)
      }
    }
  }

  override fun uiDataSnapshot(sink: DataSink) {
    val selectionPath = getSelectionPath()
    if (selectionPath != null) {
      val selectedObject = selectionPath.lastPathComponent
      if (selectedObject != null) {
        // The safe cast is applied to the selected tree node itself and stores null when that node
        // is not a FunctionStat.
        sink[FUNCTION_STAT] = selectedObject as? FunctionStat
        val callNode = (selectedObject as DefaultMutableTreeNode).userObject as CallTreeNode
        // Navigatables are computed only when an action asks for them, and the captured call node
        // must be a CallStat for the cast to succeed.
        sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY){
          findNavigatables(project, callNode as CallStat, localPathFunction)
        }
      }
    }
  }

}
