package com.intellij.python.profiler.calltree

import com.intellij.profiler.model.NativeThread

/**
 * An entry that represents a call graph entry: a call by a caller with attached [value].
 */
class FrameEntry(
  val nativeThread: NativeThread,
  val call: PyCallStackElement,
  val caller: PyCallStackElement,
  var value: Long = 0) {
  /**
   * Computed once on first use; later changes to call are not reflected.
   */
  val key by lazy { generateComparisonKey() }

  /**
   * A missing path becomes the text "null" here, unlike getComparisonKey, which uses ROOT_DIR.
   */
  private fun generateComparisonKey() = ComparisonKey(call.path.toString(), call.toString(), call.line)
}
