/*
 * Draws one call-tree row as a blue percentage, a bold function name, a blue own time in
 * milliseconds and, if there is one, a gray italic file location. A single component is reused and
 * returned for every row.
 */
package com.intellij.python.profiler

import com.intellij.ui.JBColor
import com.intellij.ui.SimpleColoredRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.tree.TreeUtil

import java.awt.Component

import javax.swing.JTree
import javax.swing.tree.TreeCellRenderer

class CallTreeCellRenderer : SimpleColoredRenderer(), TreeCellRenderer {

  override fun getTreeCellRendererComponent(
    tree: JTree?,
    value: Any?,
    selected: Boolean,
    expanded: Boolean,
    leaf: Boolean,
    row: Int,
    hasFocus: Boolean
  ): Component {
    // The same instance renders every row, so text left from the previous row must be cleared
    // first.
    this.clear()
    // If the value holds no CallTreeNode, the row stays empty.
    val callTreeNode = TreeUtil.getUserObject(CallTreeNode::class.java, value)
    if (callTreeNode != null) {
      // Shows the node's own time, not its total time.
      val formattedTime = PythonProfilerBundle.message("profiler.time.ms", callTreeNode.time.toString())
      val fileLocation = PythonProfilerBundle.message("python.profiler.file.location", callTreeNode.file, callTreeNode.line)
      this.append(formatPercent(callTreeNode.percent), createBlueTextAttributes())
      this.append("  ")
      this.append(callTreeNode.name, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
      this.append(" - ")
      this.append(formattedTime, createBlueTextAttributes())
      // Leaves out the separator as well when the formatted location is empty, so no trailing dash
      // appears.
      if (fileLocation.isNotEmpty()) {
        this.append(" - ")
        this.append(fileLocation, SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES)
      }
    }
    return this
  }

  companion object {
    /**
     * Creates a new attributes object on every call.
     */
    private fun createBlueTextAttributes(): SimpleTextAttributes {
      return SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, JBColor.BLUE)
    }
  }
}
