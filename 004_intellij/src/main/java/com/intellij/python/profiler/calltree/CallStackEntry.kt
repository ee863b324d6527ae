/*
 * One call stack of a native thread with a mutable value and a flag marking regrouped entries.
 */
package com.intellij.python.profiler.calltree

import com.intellij.profiler.model.NativeThread
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class CallStackEntry(
  val nativeThread: NativeThread,
  val callStack: List<PyCallStackElement>,
  var value: Long,
  val isRegrouped: Boolean = false
)
