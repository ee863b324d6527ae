/*
 * Tests the debugpy attach configuration through the launcher: its validation, the editor's
 * trimming, a port where nothing listens, and a full session against a debugpy started as a
 * separate process. The exit codes tell the outcomes apart: 0 for success, 1 for a failed check or
 * session, and 2 for refused debug arguments.
 */
package com.intellij.python.dap

import com.intellij.python.dap.attach.PythonDapAttachConfiguration
import com.intellij.python.dap.attach.PythonDapAttachConfigurationEditor
import com.intellij.python.dap.attach.PythonDapAttachConfigurationType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** A1: the attach configuration, created and checked by ./run, attaches to a listening debugpy. */
class PythonDapAttachTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `validation rejects an empty host, a bad port and an empty remote root`() {
    val (ok, okOut) = launch(dir, "run", "PythonDapAttachConfiguration")
    assertEquals(0, ok, okOut)
    assertTrue(okOut.contains("nothing to run"), okOut)
    // An empty host, a non-numeric port and a missing port must each fail with the
    // incorrect-address message.
    for (option in listOf("--remoteAddress=:3000", "--remoteAddress=localhost:port", "--remoteAddress=localhost")) {
      val (code, out) = launch(dir, "run", "PythonDapAttachConfiguration", option)
      assertEquals(1, code, out)
      assertTrue(out.contains(PythonDapBundle.message("pythonDap.attach.configuration.error.incorrect.address")), out)
    }
    val (code, out) = launch(dir, "run", "PythonDapAttachConfiguration", "--remoteRoot=")
    assertEquals(1, code, out)
    assertTrue(out.contains(PythonDapBundle.message("pythonDap.attach.configuration.error.incorrect.remoteDir")), out)
  }

  @Test
  fun `the editor trims what it applies`() {
    val configuration = PythonDapAttachConfigurationType().createTemplateConfiguration(ProjectImpl.open(dir)) as PythonDapAttachConfiguration
    val editor = PythonDapAttachConfigurationEditor()
    configuration.remoteAddress = " 127.0.0.1:5678 "
    // resetFrom then applyTo round-trips the value through the editor, which drops the surrounding
    // spaces.
    editor.resetFrom(configuration)
    editor.applyTo(configuration)
    assertEquals("127.0.0.1:5678", configuration.remoteAddress)
    configuration.checkConfiguration()
    assertEquals("Attach to 127.0.0.1:5678", configuration.suggestedName())
  }

  @Test
  fun `attaching where nothing listens is a session that fails to start, wrong debug arguments are refused`() {
    // Binding port 0 picks a free port, and closing it at once leaves nothing listening there.
    val port = ServerSocket(0).use { it.localPort }
    // A missing line, a non-numeric line and a non-numeric timeout must each exit with code 2.
    for (wrong in listOf("--break=app.py", "--break=app.py:x", "--timeout=soon")) {
      assertEquals(2, launch(dir, "debug", "PythonDapAttachConfiguration", "--remoteAddress=127.0.0.1:$port", "--remoteRoot=$dir", wrong).first, wrong)
    }
    val (code, out) = launch(dir, "debug", "PythonDapAttachConfiguration", "--remoteAddress=127.0.0.1:$port", "--remoteRoot=$dir", "--timeout=10")
    assertEquals(1, code, out)
    assertTrue(out.contains("cannot debug Attach to a Python process through the Debug Adapter Protocol: $REFUSED"), out)
  }

  @Test
  fun `attaches to a listening debugpy and stops at a breakpoint`() {
    Files.writeString(dir.resolve("app.py"), "def greet(name):\n    text = 'hello ' + name\n    return text\n\n\nprint(greet('dap'))\n")
    val port = ServerSocket(0).use { it.localPort }
    // With --wait-for-client, app.py doesn't run until a client attaches.
    val debuggee = ProcessBuilder(python, "-m", "debugpy", "--listen", "127.0.0.1:$port", "--wait-for-client", "app.py")
      .directory(dir.toFile()).redirectErrorStream(true).start()
    try {
      val args = arrayOf("--remoteAddress=127.0.0.1:$port", "--remoteRoot=$dir", "--break=app.py:3", "--eval=text.upper()", "--timeout=60")
      // Retries up to 50 launches 200 ms apart while debugpy isn't listening yet; first throws if
      // every try is refused.
      val (code, out) = generateSequence { launch(dir, "debug", "PythonDapAttachConfiguration", *args) }.take(50)
        .onEach { if (it.second.contains(REFUSED)) Thread.sleep(200) }  // until debugpy listens
        .first { !it.second.contains(REFUSED) }
      assertEquals(0, code, out)
      // Either form of the path is accepted, since the debuggee may report the temp directory with
      // links resolved.
      assertTrue(out.contains("paused at ${dir.toRealPath()}/app.py:3") || out.contains("paused at $dir/app.py:3"), out)
      assertTrue(out.contains("name = 'dap' {str}"), out)
      assertTrue(out.contains("eval text.upper() = 'HELLO DAP' {str}"), out)
      // After the session ends, the debuggee runs to its end and prints its greeting.
      assertTrue(debuggee.waitFor(20, TimeUnit.SECONDS))
      assertTrue(debuggee.inputStream.bufferedReader().readText().contains("hello dap"))
    }
    finally {
      // Kills debugpy even when an assertion fails before it exits.
      debuggee.destroyForcibly()
    }
  }

  private companion object {
    const val REFUSED = "Connection refused"
  }
}
