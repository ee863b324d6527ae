/*
 * Per-function profiler statistic built from raw fields or from a FuncStat record, adding a
 * callers list to the base call data. Callers are appended with addCaller and read through
 * callers, which returns a fresh copy on each read.
 */
package com.intellij.python.profiler

import java.util.concurrent.CopyOnWriteArrayList

open class FunctionStatData(
  fileName: String, funcName: String, lineNumber: Int, callCnt: Int,
  totalTimes: Double, ownTimes: Double, profileStatData: ProfileStatData, threadName: String, threadId: String
): CallStatData(fileName,
                funcName,
                lineNumber,
                callCnt,
                totalTimes,
                ownTimes, profileStatData, threadName, threadId), FunctionStat {

  /**
   * Thread name and id from the record take precedence; the parameters are used only when the
   * record's values are null.
   */
  constructor(stats: FuncStat, profileStatData: ProfileStatData, threadName: String = "MainThread", threadId: String = "0"):
    this(
    stats.file,
    stats.func_name,
    stats.line,
    stats.calls_count,
    stats.total_time,
    stats.own_time,
    profileStatData,
    stats.threadName ?: threadName,
    stats.threadId ?: threadId
  )

  fun addCaller(func: FunctionStat) {
    callersList.add(func)
  }

  private val callersList = ArrayList<FunctionStat>()

  override val callers: List<FunctionStat>
    get() {
      // Each read copies callersList, so later addCaller calls do not change a list already handed
      // out.
      return CopyOnWriteArrayList<FunctionStat>(callersList)
    }
}
