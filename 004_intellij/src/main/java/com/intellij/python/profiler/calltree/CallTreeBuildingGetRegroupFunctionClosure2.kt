/*
 * Singleton function object that passes a list of call stack entries to regroupToFirst and returns
 * its result.
 */
package com.intellij.python.profiler.calltree

/**
 * Function reference to [regroupToFirst].
 */
internal object CallTreeBuildingGetRegroupFunctionClosure2 : (List<CallStackEntry>) -> List<CallStackEntry> {
  override fun invoke(entries: List<CallStackEntry>): List<CallStackEntry> = regroupToFirst(entries)
}
