/*
 * Singleton function object that passes a list of call stack entries to regroupToLast and returns
 * its result.
 */
package com.intellij.python.profiler.calltree

/**
 * Function reference to [regroupToLast].
 */
internal object CallTreeBuildingGetRegroupFunctionClosure : (List<CallStackEntry>) -> List<CallStackEntry> {
  override fun invoke(entries: List<CallStackEntry>): List<CallStackEntry> = regroupToLast(entries)
}
