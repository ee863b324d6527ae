/*
 * Adds call count, timing and thread details to a function's identity.
 */
package com.intellij.python.profiler

interface CallStat : CallFunc {
  val callCount: Int
  val totalTimeMs: Int
  val ownTimeMs: Int
  val baseTotalTime: Int
  val threadName: String
  val threadId: String
}
