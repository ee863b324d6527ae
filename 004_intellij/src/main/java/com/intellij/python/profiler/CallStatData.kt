/*
 * Adapts one function's raw figures, with times in seconds, to CallStat by converting them to
 * whole milliseconds on each read. The base total time is fetched from the shared ProfileStatData
 * on every access.
 */
package com.intellij.python.profiler

open class CallStatData(
  val fileName: String,
  private val funcName: String,
  private val lineNumber: Int,
  private val callCnt: Int,
  private val totalTime: Double,
  private val ownTime: Double,
  private val profileStatData: ProfileStatData,
  override val threadName: String,
  override val threadId: String,
) : CallStat {
  override val file: String
    get() = fileName
  override val name: String
    get() = funcName
  override val line: Int
    get() = lineNumber
  override val callCount: Int
    get() = callCnt
  /**
   * Truncates toward zero, so 0.0125 s becomes 12 ms.
   */
  override val totalTimeMs: Int
    get() = (totalTime * 1000).toInt()
  override val ownTimeMs: Int
    get() = (ownTime * 1000).toInt()
  override val baseTotalTime: Int
    get() = profileStatData.getBaseTotalTimeMs()

  override fun toString(): String = name
}
