/*
 * Feeds hand-written coverage.py XML reports to PyCoverageRunner.loadCoverageData and checks the
 * line data it builds. The tests cover line statuses, the jumps returned by
 * PyCoverageEngine.getMissingBranches, how the engine's executable-line processing treats a last
 * line without a line break, and a malformed report giving a failed result. The reporter ignores
 * everything, so only the returned result shows what went wrong.
 */
package com.intellij.python.pro.coverage

import com.intellij.coverage.CoverageLoadErrorReporter
import com.intellij.coverage.FailedCoverageLoadingResult
import com.intellij.coverage.SuccessCoverageLoadingResult
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.rt.coverage.data.LineData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/** Y13 rules: the coverage.py XML report is read into line data; missing branches make a line partial; a broken report fails. */
class PyCoverageXmlTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Drops all errors and warnings; the tests judge loading only by the result type.
   */
  private val reporter = object : CoverageLoadErrorReporter {
    override fun reportError(e: Exception) {}
    override fun reportWarning(message: String, e: Exception?) {}
  }

  @Test
  fun `missing branches make a line partly covered`() {
    // Class data is looked up by absolute path, and <source> plus filename="m.py" must equal
    // source.toString() for getClassData to find it.
    val source = Files.writeString(dir.resolve("m.py"), "x = 1\nif x:\n    y = 2\nz = 3\n")
    val report = Files.writeString(dir.resolve("run.xml"), """
      |<?xml version="1.0" ?>
      |<!DOCTYPE coverage SYSTEM "http://example.invalid/coverage.dtd">
      |<coverage><sources><source>$dir</source></sources><packages><package><classes>
      |<class filename="m.py"><lines>
      |<line number="1" hits="1"/><line number="2" hits="1" branch="true" missing-branches="4,exit"/><line number="3" hits="0"/><line number="4" hits="1"/>
      |</lines></class></classes></package></packages></coverage>
      |""".trimMargin())
    val result = PyCoverageRunner().loadCoverageData(report.toFile(), null, reporter)
    assertTrue(result is SuccessCoverageLoadingResult)
    val cls = result.projectData.getClassData(source.toString())!!
    assertEquals(1, cls.getLineData(2).status, "line 2 misses branches")
    // missing-branches="4,exit" yields jumps whose first values are 0 and 4, with "exit" mapped to
    // 0 and listed first.
    assertEquals(listOf(0, 4), PyCoverageEngine.getMissingBranches(cls.getLineData(2)).map { it.first }.toList(), "exit is jump 0")
    assertEquals(0, cls.getLineData(3).status)
  }

  @Test
  fun `the editor keeps the coverage of a last line that has no line break`() {
    // The file ends after print(x) with no trailing newline, so the document's second line is
    // unterminated.
    val source = Files.writeString(dir.resolve("m.py"), "x = 1\nprint(x)")
    val report = Files.writeString(dir.resolve("run.xml"), """
      |<?xml version="1.0" ?>
      |<coverage><sources><source>$dir</source></sources><packages><package><classes>
      |<class filename="m.py"><lines><line number="1" hits="1"/><line number="2" hits="1"/></lines></class>
      |</classes></package></packages></coverage>
      |""".trimMargin())
    val result = PyCoverageRunner().loadCoverageData(report.toFile(), null, reporter)
    val project = ProjectImpl.open(dir)
    val document = FileDocumentManager.getInstance().getDocument(LocalFileSystem.getInstance().findFileByNioFile(source)!!)!!
    val editor = EditorFactory.getInstance().createEditor(document, project)
    val lines = PyCoverageEngine().postProcessExecutableLines(result.projectData.getClassData(source.toString())!!.lines, editor)
    assertEquals(listOf(1, 2), (1..2).map { (lines[it] as? LineData)?.lineNumber })
  }

  @Test
  fun `a broken report fails to load`() {
    // Elements are left unclosed and number="x" is not a number. Loading must return
    // FailedCoverageLoadingResult instead of throwing.
    val report = Files.writeString(dir.resolve("bad.xml"), "<coverage><packages><class filename=\"m.py\"><lines><line number=\"x\" hits=\"1\"/>")
    assertTrue(PyCoverageRunner().loadCoverageData(report.toFile(), null, reporter) is FailedCoverageLoadingResult)
  }
}
