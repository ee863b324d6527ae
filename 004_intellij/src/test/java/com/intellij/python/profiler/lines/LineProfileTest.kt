/*
 * Profiles a script that sleeps twice inside a loop, takes a snapshot while it runs, and checks
 * the line profile that ProfileDataManager then holds. It checks hit counts per line, gutter
 * colours that turn redder with more hits, and the hide action that clears the profile. The
 * snapshot action is taken from the run tab's toolbar, so the process must still be alive when it
 * is pressed.
 */
package com.intellij.python.profiler.lines

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.ui.RunContentManager
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.EditorFactory
import com.intellij.python.profiler.ProfilerExecutor
import com.intellij.python.profiler.SnapshotAction
import com.intellij.rt.coverage.data.LineData
import com.jetbrains.python.run.PythonRunConfiguration
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.PluginRegistry
import standin.ProjectImpl
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.TreeMap
import javax.swing.JComponent

/** Job Y2's line profile: a snapshot's sampled lines go to the editor gutter, hotter lines redder. */
class LineProfileTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: ProjectImpl

  @AfterEach
  fun close() = project.close()

  @Test
  fun snapshotLinesShowInTheGutterUntilHidden() {
    val script = dir.resolve("demo.py")
    Files.writeString(script, """
      import time
      def work():
          time.sleep(0.004)
          time.sleep(0.001)
      end = time.time() + 3
      while time.time() < end:
          work()
    """.trimIndent() + "\n")
    project = ProjectImpl.open(dir)
    val type = ConfigurationTypeUtil.findConfigurationType("PythonConfigurationType")!!
    val factory = type.configurationFactories[0]
    val configuration = factory.createConfiguration(null, factory.createTemplateConfiguration(project)) as PythonRunConfiguration
    configuration.interpreterPath = if (File("/usr/bin/python3").canExecute()) "/usr/bin/python3" else "python3"
    configuration.scriptName = "demo.py"
    val executor = PluginRegistry.get().extensions<Executor>("com.intellij.executor").single { it.id == ProfilerExecutor.PROFILE_EXECUTOR_ID }
    val runner = ProgramRunner.getRunner(executor.id, configuration)!!
    runner.execute(ExecutionEnvironment(executor, runner, configuration, project))
    val descriptor = RunContentManager.getInstance(project).allDescriptors.last()
    // The loop lasts 3 seconds, so after 1.5 s the process is still running and has gathered
    // samples.
    Thread.sleep(1500)
    val toolbar = components(descriptor.component).mapNotNull { (it as? JComponent)?.getClientProperty(ActionToolbar::class.java) as? ActionToolbar.Buttons }.single()
    val snapshot = toolbar.actions.filterIsInstance<SnapshotAction>().single()
    snapshot.actionPerformed(AnActionEvent.createFromAnAction(snapshot, null, "test", DataManager.getInstance().getDataContext(descriptor.component)))

    val manager = ProfileDataManager.getInstance(project)
    val deadline = System.currentTimeMillis() + 30_000
    // The line profile loads some time after the snapshot, so it is polled for up to 30 s. The
    // script is stopped afterwards, since it would otherwise run on for its remaining time.
    while (manager.currentSuitesBundle == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
    descriptor.processHandler.destroyProcess()
    val bundle = manager.currentSuitesBundle!!
    // Maps each line number of demo.py to its LineData, looked up by the script's absolute path.
    val lines = bundle.coverageData.getClassData(script.toString()).lines.filterIsInstance<LineData>().associateBy { it.lineNumber }
    // every sample in work() passes through the loop's call; work's longer sleep gets more samples than its short one
    assertEquals(7, lines.values.maxBy { it.hits }.lineNumber)
    val long = lines.getValue(3)
    val short = lines.getValue(4)
    assertTrue(long.hits > short.hits, "${long.hits} > ${short.hits}")

    // The renderer takes the lines as a map sorted by line number.
    val tree = TreeMap(lines)
    val editor = EditorFactory.getInstance().createEditor(EditorFactory.getInstance().createDocument(Files.readString(script)), project)
    fun painted(line: Int): Color {
      // Paints one 8 by 8 gutter cell with the renderer for the given line and reads back the
      // colour of the centre pixel.
      val renderer = bundle.getLineMarkerRenderer(line, script.toString(), tree, false, bundle, { it }, { it }, false)!!
      val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
      renderer.paint(editor, image.graphics, Rectangle(0, 0, 8, 8))
      return Color(image.getRGB(4, 4))
    }
    assertTrue(painted(3).green < painted(4).green)

    val hide = ActionManager.getInstance().getAction("PyProfiler.HideProfileInfo")!!
    // The context answers only the project key, which is all the hide action needs here to find
    // the manager.
    val context = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }
    val event = AnActionEvent.createFromAnAction(hide, null, "test", context)
    // update must show the action enabled while a profile is loaded; performing it then clears the
    // current bundle.
    hide.update(event)
    assertTrue(event.presentation.isEnabledAndVisible)
    hide.actionPerformed(event)
    assertNull(manager.currentSuitesBundle)
    EditorFactory.getInstance().releaseEditor(editor)
  }

  /**
   * Depth-first list of root and all its descendants, with root first.
   */
  private fun components(root: Component): List<Component> =
    listOf(root) + ((root as? Container)?.components?.flatMap { components(it) } ?: emptyList())
}
