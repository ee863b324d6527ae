/*
 * Drives the FastAPI run configuration and the FastAPI project generator through launch, then
 * checks exit codes and console output. Each test builds a small project in the JUnit temporary
 * folder. For the run tests, a local uvicorn module echoes its arguments, so the test sees the
 * exact module:app target and options. For the generator test, a virtual environment with
 * hand-written dist-info metadata already lists FastAPI and uvicorn.
 */
package com.intellij.python.pro.fastapi

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y16: the FastAPI configuration serves module:app with uvicorn through `python -m` (the stand-in builds no Python tree, so the app is named). */
class FastApiRunJobTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Writes uvicorn.py at the project root, so `python -m uvicorn` run from there imports it and
   * prints its arguments. The api package gets an empty __init__.py, so api/main.py is importable
   * as the dotted module api.main.
   */
  private fun project(main: String) {
    // a "uvicorn" module of the project that prints what `python -m uvicorn` was given
    Files.writeString(dir.resolve("uvicorn.py"), "import sys\nprint('uvicorn', sys.argv[1:])\n")
    Files.createDirectories(dir.resolve("api"))
    Files.writeString(dir.resolve("api/__init__.py"), "")
    Files.writeString(dir.resolve("api/main.py"), main)
  }

  @Test
  fun `serves the named application of the file's module with the default options`() {
    project("from fastapi import FastAPI\n\nserver = FastAPI()\n")
    // api/main.py maps to the module api.main and --appName supplies `server`, giving the target
    // api.main:server; --reload follows it as the default option.
    val (code, out) = launch(dir, "run", "Python.FastAPI", "--interpreterPath=$SYSTEM_PYTHON", "--file=${dir.resolve("api/main.py")}",
                                  "--appName=server")
    assertEquals(0, code, out)
    assertTrue(out.contains("uvicorn ['api.main:server', '--reload']"), out)
  }

  @Test
  fun `a file without an application stops the run, a missing file is refused`() {
    project("print('no app here')\n")
    val (code, out) = launch(dir, "run", "Python.FastAPI", "--interpreterPath=$SYSTEM_PYTHON", "--file=${dir.resolve("api/main.py")}")
    assertEquals(1, code, out)
    assertTrue(out.contains("No FastAPI application found in main.py"), out)
    // nope.py is never written, so this run fails the existing-file check, prints its warning and
    // still exits with 1.
    val (code2, out2) = launch(dir, "run", "Python.FastAPI", "--interpreterPath=$SYSTEM_PYTHON", "--file=${dir.resolve("nope.py")}")
    assertEquals(1, code2, out2)
    assertTrue(out2.contains("warning: Application file must be an existing .py file"), out2)
  }

  @Test
  fun `the new-project generator writes main_py and test_main_http, then installs FastAPI and uvicorn`() {
    assertEquals(0, ProcessBuilder(SYSTEM_PYTHON, "-m", "venv", "--without-pip", "--system-site-packages", ".venv").directory(dir.toFile())
      .start().waitFor())
    // The venv's lib folder holds a single pythonX.Y directory, so its first entry leads to
    // site-packages. A METADATA file there makes each package read as installed at version 1.0
    // without downloading anything.
    val sitePackages = Files.list(dir.resolve(".venv/lib")).findFirst().get().resolve("site-packages")
    for (name in listOf("fastapi", "uvicorn")) {
      val dist = Files.createDirectories(sitePackages.resolve("$name-1.0.dist-info"))
      Files.writeString(dist.resolve("METADATA"), "Metadata-Version: 2.1\nName: $name\nVersion: 1.0\n")
    }
    val (code, out) = launch(dir, "newProject", "FastAPI")
    assertEquals(0, code, out)
    assertTrue(out.contains("file: main.py") && out.contains("file: test_main.http"), out)
    assertTrue(Files.readString(dir.resolve("main.py")).contains("app = FastAPI()"), out)
  }
}
