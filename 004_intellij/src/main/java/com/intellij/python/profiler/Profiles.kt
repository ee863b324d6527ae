/*
 * Turns profiler output into the view's data: openProfile runs the helper on a saved snapshot and
 * decodes its response, createCallStatsList builds function statistics from per-function stats
 * with callers or else from a sampled call tree, and createCallTree wraps a call tree with shares
 * of the total and of the parent. callId keys every merge, so stats with the same file, name and
 * line become one entry. resolveFile turns relative file names into paths under the content roots
 * before keys are built, so keys within one profile agree.
 */
package com.intellij.python.profiler

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.PythonHelpersLocator
import java.io.File
import java.io.IOException

/** The profiler agent that runs inside the profiled Python process (the Python plug-in's helper). */
internal const val PROFILER_HELPER = "profiler/run_profiler.py"

/**
 * Reads a saved snapshot (.pstat) with the SDK's interpreter and the profiler helper, which writes it as a [ProfilerResponse].
 * A snapshot that can't be read is reported to the user and gives null.
 */
fun openProfile(sdk: Sdk?, snapshotFile: String, contentRoots: Array<VirtualFile>): ProfileStats? {
  try {
    // A missing SDK, or one without a home path, fails here and goes through the same catch, so
    // the user gets the error notification and the caller gets null.
    val python = sdk?.homePath ?: throw IOException("no Python interpreter")
    val commandLine = GeneralCommandLine(python, PythonHelpersLocator.findPathInHelpers(PROFILER_HELPER).toString(), "--read", snapshotFile)
    val output = BinaryProcessHandler(commandLine).runProcess()
    if (output.exitCode != 0) {
      // The message is the last line of trimmed stderr, e.g. "ValueError: bad file" after a
      // traceback; an empty stderr gives "exit code 1" for exit code 1.
      throw IOException(output.processOutput.stderr.trim().lines().lastOrNull()?.ifBlank { null } ?: "exit code ${output.exitCode}")
    }
    val response = readResponseFromArray(output.binaryOutput)
    return ProfileStatData(response.ystats, response.tree_stats, contentRoots)
  }
  catch (e: Exception) {
    // Every failure, including a response that can't be decoded, ends here: it is logged with the
    // snapshot path and shown as an error notification.
    LOG.warn("Cannot open profiler snapshot $snapshotFile", e)
    Notification("Python Profiler", PythonProfilerBundle.message("python.profiler.open.snapshot.error.title"),
                 PythonProfilerBundle.message("python.profiler.open.snapshot.error", snapshotFile, e.message ?: e.toString()),
                 NotificationType.ERROR).notify(null)
    return null
  }
}

/**
 * The function statistics of a profile: from the profiler's stats with their callers, or else summed up from the sampled call tree.
 * A relative file name is resolved against the content roots where it exists there.
 */
fun createCallStatsList(stats: Stats?, tree: TreeStats?, profileStatData: ProfileStatData, roots: Array<VirtualFile>): MutableList<FunctionStat>? {
  // Per-function stats take precedence; the sampled tree is used only when stats or its func_stats
  // is null.
  if (stats?.func_stats != null) {
    val byId = LinkedHashMap<String, FunctionStatData>()
    for (entry in stats.func_stats) {
      // Resolving in place changes entry.func_stat, so the second loop builds the same keys for
      // these entries as the ones stored here.
      entry.func_stat.file = resolveFile(entry.func_stat.file ?: "", roots)
      val data = FunctionStatData(entry.func_stat, profileStatData)
      // Duplicates keep the first entry, e.g. two entries keyed "a.py:f:3" give one
      // FunctionStatData, and the second loop still adds the later entry's callers to it.
      byId.putIfAbsent(callId(data), data)
    }
    for (entry in stats.func_stats) {
      val callee = byId[callId(FunctionStatData(entry.func_stat, profileStatData))] ?: continue
      for (caller in entry.callers.orEmpty()) {
        // The caller's file is resolved before its key is built, the same way the entries' keys
        // were made.
        caller.file = resolveFile(caller.file ?: "", roots)
        // A caller without an entry of its own is dropped.
        byId[callId(FunctionStatData(caller, profileStatData))]?.let { callee.addCaller(it) }
      }
    }
    return byId.values.toMutableList()
  }
  // With neither func_stats nor a call tree there is nothing to list, so the result is null.
  val root = tree?.call_tree ?: return null
  val byId = LinkedHashMap<String, CallTreeStatData>()
  fun walk(node: CallTreeStat, parent: CallTreeStatData?) {
    val sample = parseVmProfSampleName(node.name)
    // An invisible sample keeps the parent, so its children hang under the nearest visible
    // ancestor.
    var current = parent
    if (sample.isVisible) {
      // A null file, name or line becomes "", "" or -1, so such samples still get a stable key.
      val data = CallTreeStatData(resolveFile(sample.file ?: "", roots), sample.name ?: "", sample.line ?: -1, 0, tree.sampling_interval, profileStatData)
      // A function reached at several places in the tree gets one shared data object.
      current = byId.getOrPut(callId(data)) { data }
      // Hits add up over every place the function occurs, e.g. counts 10 and 6 at two places give
      // 16.
      current.hits += node.count
      // Skipping parent === current avoids a self edge when a node sits directly under a node of
      // the same function.
      if (parent != null && parent !== current) {
        current.addCaller(parent)
        parent.addChild(current)
      }
    }
    node.children?.forEach { walk(it, current) }
  }
  walk(root, null)
  return byId.values.toMutableList()
}

/**
 * Empty and absolute names come back unchanged; a relative one becomes the first existing match
 * under a content root, e.g. "demo.py" with roots /a and /b, where only /b/demo.py exists, gives
 * "/b/demo.py"; with no match the name is returned as given.
 */
private fun resolveFile(file: String, roots: Array<VirtualFile>): String {
  if (file.isEmpty() || File(file).isAbsolute) return file
  return roots.map { File(it.path, file) }.firstOrNull { it.exists() }?.path ?: file
}

/** The call tree node of [stat] with its subtree; [total] is the root's count, which percentages refer to. */
fun createCallTree(stat: CallTreeStat, total: Int, parent: CallTreeNodeData?, samplingInterval: Double, stats: Stats?): CallTreeNodeData {
  // The stat is changed in place so a node never sees a null line map.
  if (stat.line_count == null) stat.line_count = HashMap()
  // Shares are fractions, not percentages: count 10 of total 200 gives 0.05, and a zero total
  // gives 0 instead of dividing by zero.
  val percent = if (total == 0) 0.0 else stat.count.toDouble() / total
  // The root gets 1.0; under a parent with 50 hits, count 10 gives 0.2, and a parent with 0 hits
  // gives 0.
  val percentOfParent = if (parent == null) 1.0 else if (parent.hits == 0) 0.0 else stat.count.toDouble() / parent.hits
  val node = CallTreeNodeData(stat, percent, percentOfParent, samplingInterval, stats)
  // Children are built depth-first with this node as their parent, so each child's share of its
  // parent is taken from this node's hits.
  stat.children?.forEach { node.addChild(createCallTree(it, total, node, samplingInterval, stats)) }
  return node
}

/** Sampled hits as milliseconds: 150 hits at 0.001 s give 150. */
fun hitsToOwnTimeMs(samplingInterval: Double, hits: Int): Int = (hits * samplingInterval * 1000).toInt()

/** Identifies a function across profiles and call graph nodes: file, name and line. */
fun callId(call: CallFunc): String = "${call.file}:${call.name}:${call.line}"

/** The function's name with the short name of its file, e.g. "fib (demo.py)"; built-ins (no file, or "~") show the name alone. */
fun functionPresentableName(name: String, file: String): String {
  // Both separators are stripped so POSIX and Windows paths work, e.g. "C:\p\demo.py" gives
  // "demo.py".
  val shortName = file.substringAfterLast('/').substringAfterLast('\\')
  return if (shortName.isEmpty() || shortName == "~") name else "$name ($shortName)"
}
