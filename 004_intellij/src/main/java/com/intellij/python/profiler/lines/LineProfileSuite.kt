/*
 * Converts a finished profile's call tree into coverage-style line data, so that the coverage
 * machinery can show hit counts for each line. The constructor hands the base suite a file
 * provider that always reports its file as present and valid, because the data comes from memory
 * rather than from a file. The init block walks the whole tree once and fills myFilesWithLines.
 * Later, loadProjectInfo turns that map into ProjectData, with one class entry per file.
 */
package com.intellij.python.profiler.lines

import com.google.common.collect.Maps
import com.intellij.coverage.BaseCoverageSuite
import com.intellij.coverage.CoverageEngine
import com.intellij.coverage.CoverageFileProvider
import com.intellij.openapi.editor.Editor
import com.intellij.python.pro.coverage.PyCoverageEngine
import com.intellij.python.profiler.CallTreeNode
import com.intellij.python.profiler.ProfileStats
import com.intellij.rt.coverage.data.LineData
import com.intellij.rt.coverage.data.ProjectData

class LineProfileSuite(stats: ProfileStats) : BaseCoverageSuite("LineProfiling",
                                                                null,
                                                                null,
                                                                object : CoverageFileProvider {
                                                                  override fun getCoverageDataFilePath(): String = ""

                                                                  override fun ensureFileExists(): Boolean = true

                                                                  override fun isValid(): Boolean = true
                                                                },
                                                                System.currentTimeMillis()) {
  private val engine = object : PyCoverageEngine() {
    // The executable lines are returned unchanged instead of going through the base engine's
    // post-processing.
    override fun postProcessExecutableLines(executableLines: Array<out Any?>, editor: Editor): Array<out Any?> = executableLines
  }

  // This maps a file key to a map from line number to LineData. When several call tree nodes hit
  // the same file and line, their counts are summed into one LineData.
  private val myFilesWithLines = Maps.newHashMap<String, MutableMap<Int, LineData>>()

  init {
    walkTree(stats.getCallTree())
  }

  override fun getCoverageEngine(): CoverageEngine = engine

  override fun isCoverageByTestApplicable(): Boolean = false

  private fun walkTree(tree: CallTreeNode?) {
    if (tree == null) return

    // An entry for the file is created even when the node has no line hits.
    val lineDataMap = myFilesWithLines.getOrPut(tree.file) { Maps.newHashMap() }
    for ((line, count) in tree.lineHits) {
      val lineData = lineDataMap.getOrPut(line.toInt()) { LineData(line.toInt(), "") }
      lineData.hits += count
    }

    for (c in tree.children) {
      walkTree(c)
    }
  }

  override fun loadProjectInfo(): ProjectData = projectData()

  fun projectData(): ProjectData {
    val data = ProjectData()
    for ((k, lines) in myFilesWithLines) {
      val file = data.getOrCreateClassData(k)
      val linesArray = arrayOfNulls<LineData>(lines.keys.maxOrNull()?.let { it + 1 } ?: 0)
      for ((k, v) in lines) {
        linesArray[k] = v
      }
      file.lines = linesArray
    }

    return data
  }
}
