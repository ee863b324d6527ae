package com.intellij.python.pro.debugger

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Y18: the debug server configuration listens on a local port; a Python process connects, is started, and ends the session. */
class PyRemoteDebugJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a Python process connects to the debug server`() {
    val port = ServerSocket(0).use { it.localPort }
    Files.writeString(dir.resolve("client.py"), """
      |import socket, sys, time
      |for _ in range(300):
      |    try:
      |        s = socket.create_connection(("127.0.0.1", int(sys.argv[1])))
      |        break
      |    except OSError:
      |        time.sleep(0.1)
      |f = s.makefile("rw")
      |print("got", f.readline().split("\t")[0], f.readline().strip().split("\t")[0:3:2], f.readline().split("\t")[0])
      |f.write("502\t1\tthread started\n")
      |f.flush()
      |s.close()
      |""".trimMargin())
    val client = ProcessBuilder(SYSTEM_PYTHON, "client.py", port.toString()).directory(dir.toFile()).redirectErrorStream(true).start()
    val (code, out) = launch(dir, "debug", "PyRemoteDebugConfigurationType", "--host=localhost", "--port=$port",
                                  "--breakpoint=jinja2-exception", "--timeout=60")
    assertTrue(client.waitFor(30, TimeUnit.SECONDS))
    val clientOut = client.inputStream.bufferedReader().readText()
    assertEquals(0, code, out)
    assertTrue(out.contains("Starting debug server at port $port"), out)
    assertTrue(out.contains("pydevd_pycharm.settrace('localhost', port=$port, stdout_to_server=True, stderr_to_server=True)"), out)
    assertTrue(out.contains("Connected to pydev debugger") && out.contains("Debug server stopped.") && out.contains("debug session ended"), out)
    assertEquals("got 501 ['122', 'jinja2-TemplateError'] 101", clientOut.trim(),
                 "the server sends its version, the Jinja2 exception breakpoint, then runs the program")
  }
}
