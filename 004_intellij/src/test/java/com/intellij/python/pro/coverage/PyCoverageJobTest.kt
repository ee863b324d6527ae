/*
 * Runs a Python configuration in coverage mode through launch with the system interpreter, then
 * checks the printed program output, the per-file percentage and the per-line status. One test
 * turns on branch coverage through a .coveragerc file. Another shows that an interpreter without
 * coverage.py is refused.
 */
package com.intellij.python.pro.coverage

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y13: a Python configuration runs with coverage under the coverage helper; the results load and annotate lines. */
class PyCoverageJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `runs a script with coverage and annotates its lines`() {
    Files.writeString(dir.resolve("demo.py"), "def sign(x):\n    if x > 0:\n        return 'pos'\n    return 'neg'\n\n\n" +
                                              "import sys; print(sign(1), sys.argv[1:], sys.flags.optimize)\n")
    val (code, out) = launch(dir, "coverage", "PythonConfigurationType", "--interpreterPath=$SYSTEM_PYTHON", "--scriptName=demo.py",
                             "--scriptParameters=--label \"two words\"", "--interpreterOptions=-O")
    assertEquals(0, code, out)
    // the interpreter option reaches the run, a quoted parameter stays one
    assertTrue(out.contains("pos ['--label', 'two words'] 1\n"), out)
    // A clean run prints no WARN line.
    assertFalse(out.contains("WARN"), out)
    assertTrue(out.contains("demo.py: 80% lines covered"), out)
    assertTrue(out.contains("line 3: covered (1 hits)") && out.contains("line 4: missed (0 hits)"), out)
  }

  @Test
  fun `with branch coverage a partly covered line counts once and its missing branch as an uncovered line`() {
    Files.writeString(dir.resolve("demo.py"), "def sign(x):\n    if x > 0:\n        return 'pos'\n    return 'neg'\n\n\nprint(sign(1))\n")
    // Branch measurement is turned on only through this file; the launch arguments are the same as
    // without it.
    Files.writeString(dir.resolve(".coveragerc"), "[run]\nbranch = True\n")
    val (code, out) = launch(dir, "coverage", "PythonConfigurationType", "--interpreterPath=$SYSTEM_PYTHON", "--scriptName=demo.py")
    assertEquals(0, code, out)
    assertTrue(out.contains("line 2: partly covered (1 hits)"), out)
    // lines 1, 2, 3 and 7 of 5, and the missing jump from line 2 to line 4
    assertTrue(out.contains("demo.py: 66% lines covered"), out)
  }

  @Test
  fun `an interpreter that cannot import coverage_py does not start and says how to get it`() {
    Files.writeString(dir.resolve("demo.py"), "print(1)\n")
    // The venv has no pip and so cannot import coverage; it must be created (exit 0) before the
    // launch.
    assertEquals(0, ProcessBuilder(SYSTEM_PYTHON, "-m", "venv", "--without-pip", "venv").directory(dir.toFile()).start().waitFor())
    val (code, out) = launch(dir, "coverage", "PythonConfigurationType", "--interpreterPath=${dir.resolve("venv/bin/python")}", "--scriptName=demo.py")
    // The run is refused with exit code 1, and the error text is carried as HTML.
    assertEquals(1, code, out)
    assertTrue(out.contains("cannot run Python: <html>Coverage package is not importable"), out)
  }
}
