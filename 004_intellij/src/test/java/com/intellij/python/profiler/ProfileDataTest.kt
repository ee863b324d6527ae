/*
 * Tests the profiler's data layer without running Python. response() builds one ProfilerResponse
 * holding both cProfile function statistics and a sampled call tree. The tests feed it through
 * readProfilerResponse, ProfileStatData, findSources and createProfileData. The numbers are chosen
 * so derived values can be checked by hand: main runs 0.5 s with 0.1 s of own time, work runs 0.4
 * s over three calls from main, and the tree has 10 samples at 0.01 s each.
 */
package com.intellij.python.profiler

import com.intellij.python.profiler.calltree.CallTreeProfilerData
import com.intellij.python.profiler.calltree.ProfilerType
import com.intellij.python.profiler.calltree.createProfileData
import org.apache.thrift.TSerializer
import org.apache.thrift.protocol.TBinaryProtocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.ProjectImpl
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.file.Files

/** What the profiler's views rest on: the messages of the profiler helper and the statistics built from them. */
class ProfileDataTest {
  private fun stat(file: String, name: String, line: Int, calls: Int, total: Double, own: Double) =
    FuncStat().apply { this.file = file; func_name = name; this.line = line; calls_count = calls; total_time = total; own_time = own }

  /**
   * Builds one sampled tree node; line_count gets its own HashMap copy of the given map.
   */
  private fun node(name: String, count: Int, lines: Map<Int, Int> = emptyMap(), vararg children: CallTreeStat) =
    CallTreeStat().apply { this.name = name; this.count = count; line_count = HashMap(lines); this.children = children.toList() }

  private fun response(): ProfilerResponse = ProfilerResponse().apply {
    id = 7
    ystats = Stats().apply {
      profiler = "cprofile"
      func_stats = listOf(
        FuncStatEntry().apply { func_stat = stat("/p/a.py", "main", 1, 1, 0.5, 0.1) },
        FuncStatEntry().apply {
          func_stat = stat("/p/a.py", "work", 5, 3, 0.4, 0.4)
          callers = listOf(stat("/p/a.py", "main", 1, 3, 0.4, 0.4))
        })
    }
    tree_stats = TreeStats().apply {
      sampling_interval = 0.01
      call_tree = node("py:main:1:/p/a.py", 10, mapOf(2 to 4), node("py:work:5:/p/a.py", 6, mapOf(6 to 5, 7 to 1)),
                       node("PyObject_Call", 1), node("built-in:1", 3))
    }
  }

  @Test
  fun messagesKeepTheirFieldsOverTheSocketFraming() {
    val data = TSerializer(TBinaryProtocol.Factory()).serialize(response())
    val out = ByteArrayOutputStream()
    // Frames the message the way the reader expects: a four-byte big-endian length followed by
    // that many bytes of binary Thrift.
    DataOutputStream(out).apply { writeInt(data.size); write(data) }
    val read = readProfilerResponse(DataInputStream(ByteArrayInputStream(out.toByteArray())))
    assertEquals(response(), read)
    assertEquals(mapOf(6 to 5, 7 to 1), read.tree_stats.call_tree.children[0].line_count)

    // Dropping the last three bytes leaves fewer bytes than the length promises, so reading must
    // end in EOFException. A length of -5 must fail with IOException.
    val truncated = out.toByteArray().copyOf(out.size() - 3)
    assertThrows(EOFException::class.java) { readProfilerResponse(DataInputStream(ByteArrayInputStream(truncated))) }
    val negative = ByteArrayOutputStream().also { DataOutputStream(it).writeInt(-5) }.toByteArray()
    assertThrows(IOException::class.java) { readProfilerResponse(DataInputStream(ByteArrayInputStream(negative))) }
  }

  @Test
  fun statisticsLinkCallersAndRelateTimesToTheLongest() {
    val data = ProfileStatData(response().ystats, null, arrayOf())
    val stats = data.getFunctionStats()!!.associateBy { it.name }
    // The base total is the longest total time, main's 0.5 s, reported as 500 ms; work's callers
    // entry links back to main.
    assertEquals(500, data.getBaseTotalTimeMs())
    assertEquals(listOf("main"), stats.getValue("work").callers.map { it.name })
    assertEquals(400, stats.getValue("work").ownTimeMs)
    // Every function carries that same 500 ms as its base, so relative to it work's 400 ms comes
    // to 0.8.
    assertEquals(500, stats.getValue("work").baseTotalTime)
    // Statistics without tree stats give no call tree, and data holding only an empty TreeStats
    // counts as empty.
    assertNull(data.getCallTree())
    assertEquals(false, data.isEmpty())
    assertTrue(ProfileStatData(null, TreeStats(), arrayOf()).isEmpty())
  }

  @Test
  fun sampledTreeGivesPercentagesLineHitsAndPerFunctionTotals() {
    val tree = response().tree_stats
    val data = ProfileStatData(null, tree, arrayOf())
    val main = data.getCallTree()!!
    // Percent is a node's samples over the root's: main is 10/10 = 1.0 and work is 6/10 = 0.6,
    // which is also its share of main. work's time is 6 samples times the 0.01 s interval, or 60
    // ms.
    assertEquals(1.0, main.percent, 1e-9)
    val work = main.children.first()
    assertEquals("work", work.name)
    assertEquals(5, work.line)
    assertEquals(0.6, work.percent, 1e-9)
    assertEquals(0.6, work.percentOfParent, 1e-9)
    assertEquals(60, work.time)
    assertEquals(mapOf(6 to 5, 7 to 1), work.lineHits)

    val stats = data.getFunctionStats()!!.associateBy { it.name }
    // built-in:1 yields no function. main's 10 samples give a 100 ms total, and its own 30 ms
    // matches the 3 samples left after subtracting work's 6 and PyObject_Call's 1.
    assertEquals(setOf("main", "work", "PyObject_Call"), stats.keys)
    assertEquals(100, stats.getValue("main").totalTimeMs)
    assertEquals(30, stats.getValue("main").ownTimeMs)
    assertEquals(listOf("main"), stats.getValue("work").callers.map { it.name })
  }

  @Test
  fun relativeFilesResolveAgainstContentRoots() {
    val dir = Files.createTempDirectory("roots")
    Files.writeString(dir.resolve("a.py"), "")
    val project = ProjectImpl.open(dir)
    try {
      // a.py is a relative name; ProfileStatData resolves it against the content roots, so the
      // reported file is the absolute path in the temporary folder.
      val ystats = Stats().apply { func_stats = listOf(FuncStatEntry().apply { func_stat = stat("a.py", "f", 1, 1, 0.1, 0.1) }) }
      val roots = com.intellij.openapi.roots.ProjectRootManager.getInstance(project).contentRoots
      assertEquals(dir.resolve("a.py").toString(), ProfileStatData(ystats, null, roots).getFunctionStats()!!.single().file)
    }
    finally {
      project.close()
    }
  }

  @Test
  fun sourceProfiledUnderAnotherFolderIsFoundByItsFileName() {
    val dir = Files.createTempDirectory("sources")
    Files.writeString(dir.resolve("a.py"), "")
    val project = ProjectImpl.open(dir)
    try {
      // the profile was taken where the project sits in another folder (another machine, a container)
      assertEquals(listOf(dir.resolve("a.py").toString()), findSources(project, "/elsewhere/project/a.py") { it }.map { it.path })
    }
    finally {
      project.close()
    }
  }

  @Test
  fun toolWindowDataMergesEqualStacksPerThread() {
    val functionStats = ProfileStatData(response().ystats, null, arrayOf()).getFunctionStats()!!
    // Builds tool-window data from the cProfile statistics. Its single tree holds one stack for
    // main alone, carrying main's 100 ms own time, and one for main then work, carrying work's 400
    // ms.
    val data = createProfileData(functionStats, listOf(ProfilerTabInfo("Statistics", javax.swing.JPanel())), ProfilerType.CPROFILE,
                                 ProjectImpl.defaultProject()) as CallTreeProfilerData
    val stacks = data.trees.single().builder.getStacks()
    assertEquals(listOf(listOf("main") to 100L, listOf("main", "work") to 400L),
                 stacks.map { (_, stack, value) -> stack.map { it.toString() } to value }.sortedBy { it.first.size })
  }
}
