// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeBuilder
import com.intellij.profiler.model.NativeThread

class DummyCallTreeBuilder : CallTreeBuilder {
  private val stacks = ArrayList<Triple<NativeThread, List<BaseCallStackElement>, Long>>()

  override fun addStack(thread: NativeThread, stack: List<BaseCallStackElement>, value: Long) {
    stacks.add(Triple(thread, stack, value))
  }

  override fun getStacks(): List<Triple<NativeThread, List<BaseCallStackElement>, Long>> = stacks
}
