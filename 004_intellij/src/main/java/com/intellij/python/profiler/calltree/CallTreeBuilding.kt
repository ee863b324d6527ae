/*
 * Converts function statistics into call trees for the profiler tool window. createProfileData
 * turns each function into one-frame or two-frame stacks, groups them by thread, merges equal
 * stacks with the profiler type's regroup function and feeds them to one builder per thread.
 * regroupToFirst and regroupToLast share one merge that keys stacks by thread and by the frames'
 * comparison keys.
 */
package com.intellij.python.profiler.calltree

import com.intellij.openapi.project.Project
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.model.NativeThread
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.ProfilerTabInfo
import java.nio.file.Path
import java.nio.file.Paths

/**
 * The profiler tool window's data for function statistics: per thread, one call tree built from the caller-to-callee pairs, each
 * weighted by the callee's own time (split evenly among its callers), with equal stacks merged as the profiler type wants.
 */
fun createProfileData(functionStats: List<FunctionStat>, tabs: List<ProfilerTabInfo>, profiler: ProfilerType, project: Project): ProfilerData {
  val regroup = getRegroupFunction(profiler)
  // Caching by id gives every stat of one thread the same NativeThread object for the grouping
  // below; a non-numeric id becomes thread number 0.
  val threads = HashMap<String, NativeThread>()
  val frames = functionStats.flatMap { stat ->
    val thread = threads.getOrPut(stat.threadId) { NativeThread(stat.threadId.toLongOrNull() ?: 0L, stat.threadName) }
    val call = element(stat)
    val callers = stat.callers
    // A function without callers becomes a root holding all its own time; otherwise its own time
    // is split by integer division, e.g. 10 ms over 3 callers gives 3 each.
    if (callers.isEmpty()) listOf(FrameEntry(thread, call, call, stat.ownTimeMs.toLong()))
    else callers.map { FrameEntry(thread, call, element(it), stat.ownTimeMs.toLong() / callers.size) }
  }
  val trees = frames.groupBy { it.nativeThread }.map { (thread, entries) ->
    val stacks = entries.map { CallStackEntry(thread, if (it.caller === it.call) listOf(it.call) else listOf(it.caller, it.call), it.value) }
    // A fresh builder per thread keeps the threads' trees apart.
    val builder = DummyCallTreeBuilder()
    // Merging happens before the stacks reach the builder, so each distinct stack is added once.
    regroup(stacks).forEach { builder.addStack(thread, it.callStack, it.value) }
    CallTreeBuildingData(thread.name, PyCallStackElementRenderer(), builder)
  }
  return CallTreeProfilerData(trees, tabs)
}

/**
 * An empty or "~" file, or one that Paths.get can't parse, gives a null path.
 */
private fun element(stat: FunctionStat): PyCallStackElement =
  PyCallStackElement(stat.file.takeIf { it.isNotEmpty() && it != "~" }?.let { runCatching<Path> { Paths.get(it) }.getOrNull() }, stat.name, stat.line)

/** How equal stacks are merged: yappi's into the last entry of each group, cProfile's into the first. */
internal fun getRegroupFunction(profiler: ProfilerType): (List<CallStackEntry>) -> List<CallStackEntry> = when (profiler) {
  // The when has a branch for each ProfilerType, so a new type needs its own branch here.
  ProfilerType.YAPPI -> CallTreeBuildingGetRegroupFunctionClosure
  ProfilerType.CPROFILE -> CallTreeBuildingGetRegroupFunctionClosure2
}

/** Merges entries of one thread with equal call stacks, adding their values into the first entry of each group. */
fun regroupToFirst(entries: List<CallStackEntry>): List<CallStackEntry> = regroup(entries) { it.first() }

/** Merges entries of one thread with equal call stacks, adding their values into the last entry of each group. */
fun regroupToLast(entries: List<CallStackEntry>): List<CallStackEntry> = regroup(entries) { it.last() }

/**
 * Groups keep the order of their first entry, and a group of one is returned untouched.
 */
private fun regroup(entries: List<CallStackEntry>, target: (List<CallStackEntry>) -> CallStackEntry): List<CallStackEntry> =
  entries.groupBy { it.nativeThread to it.callStack.map(PyCallStackElement::getComparisonKey) }.values.map { group ->
    if (group.size == 1) return@map group[0]
    val into = target(group)
    // The chosen entry's value becomes the group total, e.g. 4 and 6 give 10, and the returned
    // copy is marked regrouped.
    into.value = group.sumOf { it.value }
    into.copy(isRegrouped = true)
  }
