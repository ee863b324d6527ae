/*
 * Builds one call-tree node from a sampled CallTreeStat. Name, file and line come from parsing the
 * sample name, and own time comes from the hit count and sampling interval. Total time adds each
 * direct child's time to the node's own time. Children are appended through addChild and read back
 * sorted, and thread details are looked up by function name in the optional Stats.
 */
package com.intellij.python.profiler

import com.google.common.collect.Maps

import java.util.ArrayList

class CallTreeNodeData(treeStats: CallTreeStat, override val percent: Double, override val percentOfParent: Double, samplingInterval: Double, private val stats: Stats?) : CallTreeNode {
  override val hits: Int = treeStats.count

  private val parsedSample = parseVmProfSampleName(treeStats.name)
  private val ownTime = hitsToOwnTimeMs(samplingInterval, treeStats.count)
  private val childNodes = ArrayList<CallTreeNode>()
  /**
   * A copy of the stat's samples per line.
   */
  private val lineHitMap = Maps.newHashMap<Int, Int>(treeStats.line_count)

  fun addChild(node: CallTreeNodeData): Boolean {
    return childNodes.add(node)
  }

  /**
   * Returns the first entry whose function name matches. Null when stats is absent or nothing
   * matches, and then the thread getters fall back to their defaults.
   */
  private fun getFuncStat(): FuncStat? = stats?.func_stats?.find { it.func_stat.func_name == name }?.func_stat

  override val isVisible: Boolean
    get() = parsedSample.isVisible
  override val name: String
    get() = parsedSample.name ?: ""
  override val lineHits: Map<Int, Int>
    get() = lineHitMap
  override val children: List<CallTreeNode>
    get() = childNodes.sortedByDescending { it.time }
  override val time: Int
    get() = ownTime
  override val file: String
    get() = parsedSample.file ?: ""
  /**
   * -1 when the parsed sample gives no line.
   */
  override val line: Int
    get() = parsedSample.line ?: -1
  override val callCount: Int
    get() = hits
  override val totalTimeMs: Int
    get() = ownTime + childNodes.sumOf { it.time }
  override val ownTimeMs: Int
    get() = ownTime
  override val baseTotalTime: Int
    get() = totalTimeMs
  override val threadName: String
    get() = getFuncStat()?.threadName ?: "MainThread"
  override val threadId: String
    get() = getFuncStat()?.threadId ?: "0"
}
