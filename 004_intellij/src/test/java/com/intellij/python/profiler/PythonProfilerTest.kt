/*
 * Runs real Python scripts under the Profile executor, the way the IDE starts them, and checks
 * what the user gets. That covers the statistics, call tree and call graph editor, source
 * navigation, exit codes, live snapshots, the profiler tool window behind a registry flag, and an
 * error notification for a broken snapshot. profile() writes demo.py, opens the project and starts
 * the configuration. openedProfile and waitFor then poll the editor manager on the Swing thread,
 * because results arrive asynchronously after the run starts.
 */
package com.intellij.python.profiler

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.RunContentManager
import com.intellij.ide.DataManager
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.python.profiler.callgraph.CallGraphView
import com.jetbrains.python.run.PythonRunConfiguration
import com.jetbrains.python.sdk.PythonSdk
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.PluginRegistry
import standin.ProjectImpl
import java.awt.Component
import java.awt.Container
import java.awt.event.MouseEvent
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JTabbedPane
import javax.swing.SwingUtilities

/** Job Y2 as the host starts it: the Profile executor runs a Python configuration through the registered runner. */
class PythonProfilerTest {
  @TempDir
  lateinit var dir: Path
  /**
   * Assigned by profile() or directly by a test; close() reads it, so every test must assign it
   * before teardown.
   */
  private lateinit var project: ProjectImpl

  @AfterEach
  fun close() {
    project.close()
  }

  @Test
  fun profiledRunOpensStatisticsCallGraphAndCallTree() {
    val descriptor = profile("""
      import sys, time
      def fib(n):
          return n if n < 2 else fib(n - 1) + fib(n - 2)
      print("fib", fib(20))
      open("argv.txt", "w").write(repr((sys.argv[1:], sys.flags.optimize)))
      time.sleep(0.3)
    """)
    // The process must end before argv.txt is read, since the script writes that file near its
    // end; waitFor returns false if 30 seconds pass first.
    assertTrue(descriptor.processHandler.waitFor(30_000))
    // the script gets the interpreter option and its parameters, a quoted one whole
    assertEquals("(['--label', 'two words'], 1)", Files.readString(dir.resolve("argv.txt")))
    val view = openedProfile { it.name == "Profile stats" }
    val stats = components(view).filterIsInstance<ExecStatsView>().single()
    val fib = (0 until stats.rowCount).map { stats.getRow(it) }.single { it.name == "fib" }
    // fib(20) makes 21891 calls including every recursive one, since calls(n) = calls(n-1) +
    // calls(n-2) + 1 with calls(0) = calls(1) = 1.
    assertEquals(21891, fib.callCount)
    assertEquals(File(dir.toFile(), "demo.py").path, fib.file)
    // Among fib's callers there is exactly one entry for the script's top level, which Python
    // names <module>.
    assertEquals(1, fib.callers.count { it.name == "<module>" })
    val tree = components(view).filterIsInstance<CallTreeView>().single()
    assertTrue(tree.rowCount > 1)
    // Polled rather than looked up once, so a call graph view added after the editor opens is
    // still found.
    val graph = waitFor { components(view).filterIsInstance<CallGraphView>().firstOrNull() }
    assertTrue(graph.builder.graphDataModel.nodes.any { it.identifyingElement.name == "fib" })

    // a double click on a row jumps to the function's source
    SwingUtilities.invokeAndWait {
      val row = (0 until stats.rowCount).single { stats.getRow(it) === fib }
      stats.selectionModel.setSelectionInterval(row, row)
      // The event's click count is 2, so the table sees a double click on the fib row selected
      // just before; both steps run on the event thread.
      stats.mouseListeners.forEach { it.mousePressed(MouseEvent(stats, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)) }
    }
    val source = waitFor { FileEditorManager.getInstance(project).openFiles.firstOrNull { it.name == "demo.py" } }
    assertEquals(dir.resolve("demo.py").toString(), source.path)
  }

  @Test
  fun profiledProcessEndsWithTheScriptsExitCode() {
    val descriptor = profile("""
      import sys
      sys.exit(3)
    """)
    // The script's sys.exit(3) must come through the profiler as the process exit code, and the
    // profile still opens afterwards.
    assertTrue(descriptor.processHandler.waitFor(30_000))
    assertEquals(3, descriptor.processHandler.exitCode)
    openedProfile { it.name == "Profile stats" }
  }

  @Test
  fun snapshotOfRunningProgramOpensInEditor() {
    val descriptor = profile("""
      import time
      def fib(n):
          return n if n < 2 else fib(n - 1) + fib(n - 2)
      end = time.time() + 3
      while time.time() < end:
          fib(12)
    """)
    // The script loops for 3 seconds, so after 1.5 s it has gathered samples and is still alive
    // for the snapshot.
    Thread.sleep(1500)
    // The run tab's toolbar is found by walking the component tree for the ActionToolbar client
    // property, and exactly one must exist.
    val toolbar = components(descriptor.component).mapNotNull { (it as? JComponent)?.getClientProperty(ActionToolbar::class.java) as? ActionToolbar.Buttons }.single()
    val snapshot = toolbar.actions.filterIsInstance<SnapshotAction>().single()
    snapshot.actionPerformed(AnActionEvent.createFromAnAction(snapshot, null, "test", DataManager.getInstance().getDataContext(descriptor.component)))
    val view = openedProfile { it.name.endsWith(".pstat") }
    // The snapshot is saved as a .pstat file under generateSnapshotPath(project), and an editor
    // named after that file opens.
    assertTrue(File(generateSnapshotPath(project)).listFiles()!!.any { it.name.endsWith(".pstat") })
    val stats = components(view).filterIsInstance<ExecStatsView>().single()
    assertTrue((0 until stats.rowCount).any { stats.getRow(it).name == "fib" && stats.getRow(it).callCount > 0 })
    assertTrue(components(view).filterIsInstance<CallTreeView>().single().rowCount > 1)
    // Otherwise the script would keep running for the rest of its three seconds.
    descriptor.processHandler.destroyProcess()
  }

  @Test
  fun withTheToolWindowFlagTheProfileOpensInTheProfilerToolWindow() {
    // The flag is reset in finally because the registry value outlives this test and would change
    // where later profiles open.
    Registry.get("python.profiler.use.toolwindow.with.flamegraph").setValue(true)
    try {
      val descriptor = profile("""
        import time
        def fib(n):
            return n if n < 2 else fib(n - 1) + fib(n - 2)
        print("fib", fib(18))
        time.sleep(0.2)
      """)
      assertTrue(descriptor.processHandler.waitFor(30_000))
      val tab = waitFor { ProfilerToolWindowManager.getInstance(project).tabs.firstOrNull() }
      val tabs = components(tab).filterIsInstance<JTabbedPane>().first()
      val titles = (0 until tabs.tabCount).map { tabs.getTitleAt(it) }
      // With the flag on, the profile opens as tool window tabs, MainThread then Statistics and
      // Call Graph, and no editor is opened.
      assertEquals(listOf("MainThread", "Statistics", "Call Graph"), titles)
      assertEquals(0, FileEditorManager.getInstance(project).openFiles.size)
    }
    finally {
      Registry.get("python.profiler.use.toolwindow.with.flamegraph").setValue(false)
    }
  }

  @Test
  fun unreadableSnapshotIsReportedToTheUser() {
    project = ProjectImpl.open(dir)
    val notified = CopyOnWriteArrayList<Notification>()
    // Collects every notification posted on the application bus; the list is copy-on-write because
    // posting may happen on another thread.
    ApplicationManager.getApplication().messageBus.connect().subscribe(Notifications.TOPIC, Notifications { notified.add(it) })
    val bad = dir.resolve("broken.pstat")
    Files.writeString(bad, "not a profile")
    openSnapshotInEditor(PythonSdk("python", PYTHON), project, bad.toString())
    assertEquals(NotificationType.ERROR, notified.single().type)
    assertTrue(notified.single().content.contains("broken.pstat"))
    // Leaves time for an asynchronous editor opening to happen, before checking that none did.
    Thread.sleep(200)
    assertEquals(0, FileEditorManager.getInstance(project).openFiles.size)
  }

  private fun profile(script: String): RunContentDescriptor {
    Files.writeString(dir.resolve("demo.py"), script.trimIndent() + "\n")
    project = ProjectImpl.open(dir)
    val type = ConfigurationTypeUtil.findConfigurationType("PythonConfigurationType")!!
    val factory = type.configurationFactories[0]
    // Starts from the factory's template as a new configuration would. The quoted parameter must
    // reach the script as one argument, and -O sets sys.flags.optimize to 1.
    val configuration = factory.createConfiguration(null, factory.createTemplateConfiguration(project)) as PythonRunConfiguration
    configuration.interpreterPath = PYTHON
    configuration.scriptName = "demo.py"
    configuration.scriptParameters = "--label \"two words\""
    configuration.interpreterOptions = "-O"
    // Exactly one registered executor has the Profile id, and getRunner must find a runner for it
    // and this configuration.
    val executor = PluginRegistry.get().extensions<Executor>("com.intellij.executor").single { it.id == ProfilerExecutor.PROFILE_EXECUTOR_ID }
    val runner = ProgramRunner.getRunner(executor.id, configuration)!!
    runner.execute(ExecutionEnvironment(executor, runner, configuration, project))
    // The newest descriptor is taken as this run's, which relies on each profile() call adding
    // one.
    return RunContentManager.getInstance(project).allDescriptors.last()
  }

  private fun openedProfile(which: (ProfilerSessionVirtualFileImpl) -> Boolean): Component {
    val editors = FileEditorManager.getInstance(project)
    val file = waitFor { editors.openFiles.filterIsInstance<ProfilerSessionVirtualFileImpl>().firstOrNull(which) }
    var component: Component? = null
    SwingUtilities.invokeAndWait { component = editors.getEditors(file).single().component }
    return component!!
  }

  /**
   * Calls get on the Swing thread every 100 ms until it returns non-null; after 30 seconds it
   * throws AssertionError.
   */
  private fun <T : Any> waitFor(get: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      var value: T? = null
      SwingUtilities.invokeAndWait { value = get() }
      value?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("timed out")
  }

  /**
   * Depth-first list of root and all its descendants, with root first.
   */
  private fun components(root: Component): List<Component> =
    listOf(root) + ((root as? Container)?.components?.flatMap { components(it) } ?: emptyList())

  companion object {
    // Prefers /usr/bin/python3 when it is executable; otherwise python3 is looked up on PATH.
    val PYTHON: String = if (File("/usr/bin/python3").canExecute()) "/usr/bin/python3" else "python3"
  }
}
