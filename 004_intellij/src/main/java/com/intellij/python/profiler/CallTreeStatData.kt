/*
 * Collects sampled hits for one function as a FunctionStat. Total time is hits times the sampling
 * interval, and own time subtracts the total times of the registered children, floored at zero.
 * Callers and children are kept in hash sets whose equality goes through callId, so adding the
 * same call again changes nothing.
 */
package com.intellij.python.profiler

import java.util.concurrent.CopyOnWriteArrayList

class CallTreeStatData(
  val fileName: String,
  private val funcName: String,
  private val lineNumber: Int,
  var hits: Int,
  private val samplingInterval: Double,
  private val profileStatData: ProfileStatData,
) : FunctionStat {
  private val callersSet = HashSet<FunctionStat>()
  private val childrenSet = HashSet<FunctionStat>()
  override val callers: List<FunctionStat>
    get() = CopyOnWriteArrayList<FunctionStat>(callersSet)

  fun addCaller(func: FunctionStat): Boolean {
    return callersSet.add(func)
  }

  fun addChild(func: FunctionStat): Boolean {
    return childrenSet.add(func)
  }

  private fun getFuncStat(): FuncStat? = profileStatData.stats?.func_stats?.find { it.func_stat.func_name == funcName }?.func_stat

  override val file: String
    get() = fileName
  override val name: String
    get() = funcName
  override val line: Int
    get() = lineNumber
  override val callCount: Int
    get() = hits
  /**
   * With 4 hits and a 0.125 s interval: 4 × 0.125 × 1000 = 500 ms; this changes whenever the
   * mutable hits changes.
   */
  override val totalTimeMs: Int
    get() = (hits * samplingInterval * 1000).toInt()
  override val ownTimeMs: Int
    get() = (totalTimeMs - childrenSet.sumOf { it.totalTimeMs }).coerceAtLeast(0)
  override val baseTotalTime: Int
    get() = profileStatData.getBaseTotalTimeMs()

  override fun equals(other: Any?): Boolean {
    // Compares by callId only against another CallTreeStatData; any other type falls back to
    // identity equality.
    return if (other is CallTreeStatData) callId(this) == callId(other) else super.equals(other)
  }

  override fun hashCode(): Int {
    // Hashes the same callId that equals compares, which keeps set lookups consistent.
    return callId(this).hashCode()
  }

  override val threadName: String
    get() = getFuncStat()?.threadName ?: "MainThread"
  override val threadId: String
    get() = getFuncStat()?.threadId ?: "0"
}
