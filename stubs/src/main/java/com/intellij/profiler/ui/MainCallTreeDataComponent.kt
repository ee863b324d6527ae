// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.MultipleCallTreesProfilerData
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTabbedPane
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

/** One call tree tab per tree (stacks merged from the outermost call, values summed), then the tabs added. */
class MainCallTreeDataComponent(val project: Project, val data: MultipleCallTreesProfilerData, parent: Disposable) : JPanel(BorderLayout()) {
  val tabs = JTabbedPane()

  init {
    for (tree in data.trees) tabs.addTab(tree.name.ifEmpty { "Call Tree" }, JScrollPane(JTree(treeOf(tree))))
    add(tabs, BorderLayout.CENTER)
  }

  fun addTab(holder: TabHolder) {
    tabs.addTab(holder.tabInfo.text ?: holder.nameWithId.getTitle(), holder.tabInfo.component)
  }

  private class Entry(val text: String, var value: Long) {
    val children = LinkedHashMap<String, Entry>()
    override fun toString() = "$text  $value"
  }

  private fun treeOf(tree: CallTreeBuildingData): DefaultMutableTreeNode {
    val root = Entry(tree.name, 0)
    for ((_, stack, value) in tree.builder.getStacks()) {
      root.value += value
      var entry = root
      for (element in stack) {
        val text = tree.renderer.getText(element)
        entry = entry.children.getOrPut(text) { Entry(text, 0) }
        entry.value += value
      }
    }
    fun node(e: Entry): DefaultMutableTreeNode = DefaultMutableTreeNode(e).apply { e.children.values.sortedByDescending { it.value }.forEach { add(node(it)) } }
    return node(root)
  }
}
