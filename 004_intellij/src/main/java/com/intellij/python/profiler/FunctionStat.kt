/*
 * A call statistic that also exposes the functions calling it.
 */
package com.intellij.python.profiler

interface FunctionStat : CallStat {
  val callers: List<FunctionStat>
}
