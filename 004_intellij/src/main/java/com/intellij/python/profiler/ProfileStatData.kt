/*
 * Turns raw profiler statistics and an optional call tree into the ProfileStats that the views
 * read, computing every value once at construction.
 */
package com.intellij.python.profiler

import com.intellij.openapi.vfs.VirtualFile

class ProfileStatData(val stats: Stats?, tree: TreeStats?, roots: Array<VirtualFile>):ProfileStats {
  private val callStatsList: MutableList<FunctionStat>? = createCallStatsList(stats, tree, this, roots)

  /**
   * Properties initialize top to bottom, so this must stay below callStatsList. For function
   * totals of 120, 450 and 30 ms it holds 450.
   */
  private val baseTotalTime: Int? = callStatsList?.map{it.totalTimeMs}?.maxOrNull()
  /**
   * A missing list or a maximum of 0 falls back to 1, so the returned base is never zero.
   */
  override fun getBaseTotalTimeMs(): Int = if (baseTotalTime == null || baseTotalTime == 0) 1 else baseTotalTime

  private val callTreeRoot: CallTreeNode? = if (tree != null && tree.call_tree != null) createCallTree(tree.call_tree, tree.call_tree.count, null,
    tree.sampling_interval, stats) else null
  /**
   * True only when a tree was sent without a call tree; when no tree was sent at all it stays
   * false.
   */
  private val empty: Boolean = tree != null && tree.call_tree == null

  override fun getProfiler(): String? = stats?.profiler

  override fun isEmpty(): Boolean = empty

  override fun getFunctionStats(): List<FunctionStat>? = callStatsList
  override fun getCallTree(): CallTreeNode? = callTreeRoot

}
