/*
 * Runs scripts written into the temp directory with the python the test helpers found, and checks
 * the transcript the launcher prints. The last test checks DebugpyConfig.toMap without any
 * debuggee.
 */
package com.intellij.python.dap

import com.intellij.python.dap.run.ModuleOrProgram
import com.intellij.python.dap.run.providers.DebugpyConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** A2: a script launched under debugpy stops at a breakpoint; frames, variables, evaluation and the data viewer (table commands over getTable). */
class PythonDapDebugProcessTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `debugs a script under debugpy`() {
    Files.writeString(dir.resolve("demo.py"), """
      |import sys
      |import numpy as np
      |
      |def scale(values, factor):
      |    result = values * factor
      |    return result
      |
      |
      |matrix = np.arange(6).reshape(2, 3)
      |print("total", scale(matrix, 2).sum(), sys.argv[1:], sys.flags.optimize)
      |""".trimMargin())
    val (code, out) = launch(dir, "debug", "PythonConfigurationType", "--scriptName=demo.py", "--interpreterPath=$python", "--break=demo.py:6",
                             "--scriptParameters=--label \"two words\"", "--interpreterOptions=-O", "--eval=values.sum() + 1", "--eval=missing_name", "--view=result", "--timeout=90")
    assertEquals(0, code, out)
    assertTrue(out.contains("paused at "), out)
    assertTrue(out.contains("  scale, demo.py:6\n  <module>, demo.py:10"), out)
    assertTrue(out.contains("factor = 2 {int}"), out)
    assertTrue(out.contains("{ndarray} [View as Array]"), out)
    assertTrue(out.contains("eval values.sum() + 1 = 16"), out)
    // An evaluation error is printed rather than ending the session.
    assertTrue(out.contains("eval missing_name: error: ") && out.contains("NameError"), out)
    assertTrue(out.contains("table result: 2 rows x 3 cols\n | 0 | 1 | 2\n0 | 0 | 2 | 4\n1 | 6 | 8 | 10\n"), out)
    // The total is 30; the quoted parameter stays one argument, and -O makes sys.flags.optimize 1.
    assertTrue(out.contains("total 30 ['--label', 'two words'] 1"), out)
    assertTrue(out.contains("debug session ended"), out)
  }

  @Test
  fun `an exception breakpoint stops where an exception is raised`() {
    Files.writeString(dir.resolve("exc.py"), "def parse(text):\n    try:\n        return int(text)\n    except ValueError:\n        return None\n\n\nprint(parse('x1'))\n")
    val (code, out) = launch(dir, "debug", "PythonConfigurationType", "--scriptName=exc.py", "--interpreterPath=$python",
                             "--breakpoint=python-exception", "--timeout=90")
    assertEquals(0, code, out)
    assertTrue(out.contains("  parse, exc.py:3\n"), out)
    assertTrue(out.contains("text = 'x1' {str}"), out)
  }

  @Test
  fun `a launch the adapter refuses fails the session's start with the adapter's message`() {
    Files.writeString(dir.resolve("stamp.py"), "print('stamp')\n")
    // Python has no -Z option, so the debuggee never starts, and the adapter's timeout message
    // ends the session with exit code 1.
    val (code, out) = launch(dir, "debug", "PythonConfigurationType", "--scriptName=stamp.py", "--interpreterPath=$python", "--interpreterOptions=-Z",
                             "--timeout=90")
    assertEquals(1, code, out)
    assertTrue(out.contains("cannot debug Python: Timed out waiting for debuggee to spawn\n"), out)
  }

  @Test
  fun `debugpy launch arguments`() {
    val config = DebugpyConfig(target = ModuleOrProgram.Module("pkg.app").path, python = null, stopOnEntry = true)
    // toMap keeps null values and writes booleans as strings; null entries are dropped only later,
    // in the descriptor's startRequest.
    assertEquals(mapOf("module" to "pkg.app", "python" to null, "transport" to "native", "stopOnEntry" to "true"), config.toMap())
  }
}
