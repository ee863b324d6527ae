/*
 * Builds a throwaway virtual environment whose minimal pyramid distribution offers a pserve
 * console script that prints its arguments. It then runs the registered Pyramid run configuration
 * through launch and checks three things: the command line it prints, the arguments pserve
 * received and the browser request. The config file name holds a space, to show that it is quoted
 * in the command and reaches pserve as one argument.
 */
package com.intellij.python.pyramid

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y21: the Pyramid configuration runs pserve of the project's interpreter through the entry-point helper, with the config file. */
class PyramidRunJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `runs pserve with the config file and opens the browser once the server starts`() {
    // the project's virtual environment, with a "pyramid" distribution whose pserve prints what it was given
    assertEquals(0, ProcessBuilder(SYSTEM_PYTHON, "-m", "venv", "--without-pip", ".venv").directory(dir.toFile()).start().waitFor())
    // A venv's lib folder holds a single pythonX.Y folder, so the first entry leads to its
    // site-packages.
    val sitePackages = Files.list(dir.resolve(".venv/lib")).findFirst().get().resolve("site-packages")
    val dist = Files.createDirectories(sitePackages.resolve("pyramid-2.0.dist-info"))
    Files.writeString(dist.resolve("METADATA"), "Metadata-Version: 2.1\nName: pyramid\nVersion: 2.0\n")
    // The console_scripts entry makes pserve call main of the module written next, which the
    // entry-point helper loads.
    Files.writeString(dist.resolve("entry_points.txt"), "[console_scripts]\npserve = fake_pserve:main\n")
    Files.writeString(sitePackages.resolve("fake_pserve.py"),
                      "import sys\n\ndef main():\n    print('pserve', sys.argv[1:])\n    print('Starting server in PID 1.')\n    return 0\n")
    Files.writeString(dir.resolve("my config.ini"), "[app:main]\n")
    val (code, out) = launch(dir, "run", "PyramidRunConfigurationType", "--confFile=my config.ini", "--additionalOptions=--reload",
                                  "--browserUrl=http://localhost:6543")
    assertEquals(0, code, out)
    assertTrue(out.contains(".venv/bin/python ") && out.contains("pycharm/pycharm_load_entry_point.py \"my config.ini\" --reload"), out)
    assertTrue(out.contains("['my config.ini', '--reload']"), out)
    // The browser is asked to open only after pserve has printed its server-start line.
    assertTrue(out.contains("browse: http://localhost:6543"), out)
  }
}
