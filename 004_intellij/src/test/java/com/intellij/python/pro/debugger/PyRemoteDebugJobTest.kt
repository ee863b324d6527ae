package com.intellij.python.pro.debugger

import com.intellij.docker.DockerCloudType
import com.intellij.openapi.util.registry.Registry
import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Y18: the debug server configuration listens on a local port; a Python process connects, is started, stops at template breakpoints, and ends the session; the asyncio mode. */
class PyRemoteDebugJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a Python process connects to the debug server`() {
    // Binding port 0 and closing the socket yields a free port, but nothing reserves it until the
    // server binds.
    val port = ServerSocket(0).use { it.localPort }
    // The client retries the connection up to 300 times, 0.1 s apart. It prints the first field of
    // the first and third lines the server sends and fields 0 and 2 of the second, then writes one
    // line back.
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
    // The client must start before launch, which blocks for the whole session. Its stderr is
    // merged so the final check sees everything.
    val client = ProcessBuilder(SYSTEM_PYTHON, "client.py", port.toString()).directory(dir.toFile()).redirectErrorStream(true).start()
    val (code, out) = launch(dir, "debug", "PyRemoteDebugConfigurationType", "--host=localhost", "--port=$port",
                                  "--breakpoint=jinja2-exception", "--timeout=60")
    // The client must finish within 30 s, or this assertion fails.
    assertTrue(client.waitFor(30, TimeUnit.SECONDS))
    val clientOut = client.inputStream.bufferedReader().readText()
    assertEquals(0, code, out)
    assertTrue(out.contains("Starting debug server at port $port"), out)
    assertTrue(out.contains("pydevd_pycharm.settrace('localhost', port=$port, stdout_to_server=True, stderr_to_server=True)"), out)
    assertTrue(out.contains("Connected to pydev debugger") && out.contains("Debug server stopped.") && out.contains("debug session ended"), out)
    assertEquals("got 501 ['122', 'jinja2-TemplateError'] 101", clientOut.trim(),
                 "the server sends its version, the Jinja2 exception breakpoint, then runs the program")
  }

  @Test
  fun `pydevd stops at a template line breakpoint and at a template error, and the program runs on`() {
    val port = ServerSocket(0).use { it.localPort }
    Files.createDirectories(dir.resolve("templates"))
    Files.writeString(dir.resolve("templates/list.jinja2"), "<ul>\n{% for item in items %}\n  <li>{{ item }}</li>\n{% endfor %}\n</ul>\n{{ owner.email }}\n")
    // While binding the port still succeeds, the server is not listening yet, so the script waits.
    // The OSError from a taken port ends the wait. suspend=False lets the program run on right
    // after attaching.
    Files.writeString(dir.resolve("shop.py"), """
      |import socket, sys, time
      |for _ in range(300):  # until the debug server holds the port
      |    try:
      |        socket.socket().bind(("127.0.0.1", int(sys.argv[1])))
      |        time.sleep(0.1)
      |    except OSError:
      |        break
      |import pydevd
      |pydevd.settrace("localhost", port=int(sys.argv[1]), suspend=False)
      |from jinja2 import Environment, FileSystemLoader
      |try:
      |    Environment(loader=FileSystemLoader("templates")).get_template("list.jinja2").render(items=["tea"])
      |except Exception as e:
      |    print("render failed:", type(e).__name__)
      |""".trimMargin())
    val client = ProcessBuilder(SYSTEM_PYTHON, "shop.py", port.toString()).directory(dir.toFile()).redirectErrorStream(true).start()
    val (code, out) = launch(dir, "debug", "PyRemoteDebugConfigurationType", "--host=localhost", "--port=$port",
                             "--break=templates/list.jinja2:3", "--breakpoint=jinja2-exception", "--timeout=60")
    assertTrue(client.waitFor(30, TimeUnit.SECONDS))
    assertEquals(0, code, out)
    // Each pause prints the absolute template path and its frame list.
    assertTrue(out.contains("paused at $dir/templates/list.jinja2:3\nframes:\n  template, list.jinja2:3\n"), out)
    assertTrue(out.contains("paused at $dir/templates/list.jinja2:6\nframes:\n  template, list.jinja2:6\n"), out)
    // After both pauses the program continues, and its own except clause prints the error class.
    assertTrue(client.inputStream.bufferedReader().readText().contains("render failed: UndefinedError"))
  }

  @Test
  fun `in the asyncio mode the debugged program gets the asyncio helper`() {
    val manager = RemoteServersManager.getInstance()
    // Removes every Docker server already registered with the global manager, so this run starts
    // without any left by other tests.
    manager.getServers(DockerCloudType.getInstance()).forEach { manager.removeServer(it) }
    // Points the docker.cli property at the docker script under ../stubs, resolved from the
    // working directory.
    System.setProperty("docker.cli", Path.of("../stubs/docker-standin/docker").toAbsolutePath().normalize().toString())
    // The registry flag and the property are reset in finally, so other tests never see them.
    Registry.get("python.debug.asyncio.repl").setValue("true")
    try {
      // Calling run_until_complete on the loop that asyncio.run already drives raises in plain
      // asyncio. Printing 5 therefore needs the helper's nested-run support, and the script also
      // prints ASYNCIO_DEBUGGER_ENV.
      Files.writeString(dir.resolve("hello.py"), """
        |import asyncio, os
        |async def price():
        |    return 5
        |async def main():
        |    print("asyncio mode", os.environ.get("ASYNCIO_DEBUGGER_ENV"), asyncio.get_event_loop().run_until_complete(price()))
        |asyncio.run(main())
        |""".trimMargin())
      val (code, out) = launch(dir, "debug", "PythonConfigurationType", "--scriptName=hello.py",
                               "--interpreterPath=docker://python:3.12-slim/usr/bin/python3", "--timeout=60")
      assertEquals(0, code, out)
      assertTrue(out.contains("asyncio mode True 5"), "a nested run of the program's loop: $out")
    }
    finally {
      Registry.get("python.debug.asyncio.repl").setValue(null)
      System.clearProperty("docker.cli")
    }
  }
}
