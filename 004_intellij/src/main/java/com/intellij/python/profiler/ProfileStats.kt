package com.intellij.python.profiler

/**
 * A read-only view of one profiling result: the profiler name, per-function stats, the call tree
 * and an emptiness flag.
 */
interface ProfileStats {
  fun getProfiler(): String?
  fun getBaseTotalTimeMs(): Int
  fun getFunctionStats(): List<FunctionStat>?
  fun getCallTree(): CallTreeNode?
  fun isEmpty(): Boolean
}
