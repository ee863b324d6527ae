// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.api

import com.intellij.profiler.model.NativeThread

/** Collects weighted call stacks (outermost call first) of the threads of a profile. */
interface CallTreeBuilder {
  fun addStack(thread: NativeThread, stack: List<BaseCallStackElement>, value: Long)

  fun getStacks(): List<Triple<NativeThread, List<BaseCallStackElement>, Long>>
}
