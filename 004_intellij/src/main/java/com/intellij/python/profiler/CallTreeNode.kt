/*
 * A call-tree node that adds sample hits, percentages, children and per-line hit counts to call
 * statistics.
 */
package com.intellij.python.profiler

interface CallTreeNode : CallStat {
  val hits: Int
  val children: List<CallTreeNode>
  val percent: Double
  val percentOfParent: Double
  val time: Int
  val lineHits: Map<Int, Int>
  val isVisible: Boolean
}
