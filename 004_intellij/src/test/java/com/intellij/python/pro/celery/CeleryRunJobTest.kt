/*
 * Runs the Celery worker and call-task configurations through launch against a celery package in
 * the temp directory whose __main__ prints its arguments. Each test therefore checks the exact
 * command line a configuration builds, along with the exit code.
 */
package com.intellij.python.pro.celery

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y14: the Celery worker and call-task configurations run `python -m celery` with the options they hold. */
class CeleryRunJobTest {
  @TempDir
  lateinit var dir: Path

  /** A "celery" package of the project that prints what `python -m celery` was given. */
  @BeforeEach
  fun fakeCelery() {
    Files.createDirectories(dir.resolve("celery"))
    // The arguments are printed as a Python list repr, so the expected strings in the tests are
    // literal list reprs.
    Files.writeString(dir.resolve("celery/__main__.py"), "import sys\nprint('celery', sys.argv[1:])\n")
  }

  @Test
  fun `worker runs the app with the beat scheduler and the default log level`() {
    // launch returns the exit code and the captured output; the output is passed as the assertion
    // message, so a failure shows it.
    val (code, out) = launch(dir, "run", "Python.Celery", "--interpreterPath=$SYSTEM_PYTHON", "--app=proj")
    assertEquals(0, code, out)
    // --app=proj becomes '-A', 'proj'. No log level was given, so 'INFO' is expected.
    assertTrue(out.contains("celery ['-A', 'proj', 'worker', '-B', '--loglevel', 'INFO']"), out)
  }

  @Test
  fun `call task passes the task, its arguments and the options split as a shell line`() {
    val (code, out) = launch(dir, "run", "Python.Celery/Python.Celery.Task", "--interpreterPath=$SYSTEM_PYTHON", "--app=proj",
                                  "--task=proj.tasks.add", "--args=[2, 2]", "--scriptOptions=--queue \"high prio\"")
    assertEquals(0, code, out)
    assertTrue(out.contains("celery ['-A', 'proj', 'call', 'proj.tasks.add', '-a', '[2, 2]', '--queue', 'high prio']"), out)
  }

  @Test
  fun `call task without a task is refused before anything runs`() {
    // No --task is given, so validation ends the run with exit code 1 and the message below.
    val (code, out) = launch(dir, "run", "Python.Celery/Python.Celery.Task", "--interpreterPath=$SYSTEM_PYTHON", "--app=proj")
    assertEquals(1, code, out)
    assertTrue(out.contains("invalid configuration: Specify the task to call"), out)
  }
}
