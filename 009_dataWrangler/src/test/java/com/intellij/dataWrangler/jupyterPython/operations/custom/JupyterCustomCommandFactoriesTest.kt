/*
 * Checks custom wrangler operations end to end: a Python function in a file of the configured
 * operations folder is offered as a command, its steps run inside a notebook, and the wrangler's
 * toolbar edits it. The first test adds two steps of the function to the example notebook,
 * launches it and checks the generated source and printed frame. It then writes a second file into
 * the folder and waits for the engine's factories flow to offer that file as well. The second test
 * opens a CSV file in a wrangler panel and drives the operations tree and the edit button on the
 * Swing thread through a polling helper.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.jupyter.core.jackson
import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.ui.UIUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.JTree
import javax.swing.SwingUtilities

/** D6: a function in a file of the custom operations folder is offered as an operation (also one written later), a step of it runs in the
 *  notebook, and the wrangler's toolbar edits it. */
class JupyterCustomCommandFactoriesTest {
  @TempDir lateinit var dir: Path

  /**
   * Clears every property and registry value either test sets, so that the next test starts
   * without them.
   */
  @AfterEach fun reset() {
    System.clearProperty("idea.platform.prefix"); System.clearProperty("dataWrangler.customOperations.dir"); System.clearProperty("standin.dialog")
    Registry.get("tables.datawrangler.plugin.show.internal.action").setValue(false)
  }

  @Test
  fun `a custom operation file is offered and its step runs`() {
    val ops = Files.createDirectories(dir.resolve("ops"))
    // In the raw string, `""${'"'}` yields three quotes, so the file holds an ordinary Python
    // docstring; its @name and @label lines describe the operation.
    Files.writeString(ops.resolve("scale.py"), """
      |def scale(df, column: 'column' = 'price', factor: float = 2.0):
      |    ""${'"'}Multiplies a column
      |    @name: Scale column
      |    @label: Scale {column} by {factor}
      |    ""${'"'}
      |    df[column] = df[column] * factor
      |    return df
      |""".trimMargin())
    System.setProperty("dataWrangler.customOperations.dir", ops.toString())
    System.setProperty("idea.platform.prefix", "DataSpell")
    val notebook = jackson.readTree(Files.readString(Path.of("example/wrangle.ipynb"))) as ObjectNode
    val steps = notebook["cells"][1]["metadata"]["data_wrangler"]["steps"] as com.fasterxml.jackson.databind.node.ArrayNode
    // Both steps leave column out, so the default 'price' is used; the factors are 10.0 and then
    // 1.0.
    steps.addObject().put("operation", "custom.scale.scale").putObject("parameters").putObject("values").put("factor", 10.0)
    steps.addObject().put("operation", "custom.scale.scale").putObject("parameters").putObject("values").put("factor", 1.0)
    Files.writeString(dir.resolve("wrangle.ipynb"), notebook.toString())

    JupyterCustomCommandFactories.getInstance().factories()
    assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", emptyList()))
    // Waits up to 10 s for the engine's factories flow to emit a list containing the operation.
    // The id joins "custom.", the file stem and the function name: scale.py with scale gives
    // custom.scale.scale.
    val offered = runBlocking { withTimeout(10_000) { DataWranglerEngine.EP.extensionList.filterIsInstance<PythonDataWranglerEngine>().single().commandsFactories().first { l -> l.any { it.id == "custom.scale.scale" } } } }
    val custom = offered.single { it.id == "custom.scale.scale" }
    // The command name comes from the docstring's @name line.
    assertEquals("Scale column", custom.commandName)
    // The parameter ids follow the function's parameters after df, in declaration order.
    assertEquals(listOf("column", "factor"), custom.parametersMetaType.fields.values.map { it.id })

    val cell = jackson.readTree(Files.readString(dir.resolve("wrangle.ipynb")))["cells"][1]
    // column is not stored in the step's values, yet the call in the generated source passes it
    // explicitly with its default.
    assertTrue(cell["source"].asText().contains("df2 = scale(df2, column='price', factor=10.0)\n"), cell["source"].asText())
    // both steps use scale.py: its definitions come once
    assertEquals(1, Regex("def scale\\(").findAll(cell["source"].asText()).count(), cell["source"].asText())
    val out = cell["outputs"].joinToString("\n") { it["text"].asText() }.lines().map { it.trim() }.filter { it.isNotEmpty() }
    // Worked example: the scale steps follow the drop and group-by steps, so the mean prices 1.5
    // and 3.5 become 15.0 and 35.0 after ×10 and ×1, while qty is unchanged.
    assertEquals(listOf("city  price  qty", "0    a   15.0  1.5", "1    b   35.0  3.5"), out)

    // an operation written into the folder (as the Create action writes it) is offered once the folder watch hears of it
    JupyterCustomCommandProcessor.generateCustomCommand(ProjectImpl.open(dir), "more.py", JupyterCustomCommandInfo.FunctionInfo("more", null, "", null, null, emptyList()))
    // The new file more.py with the function more must appear as custom.more.more within 10 s;
    // otherwise withTimeout throws.
    runBlocking { withTimeout(10_000) { DataWranglerEngine.EP.extensionList.filterIsInstance<PythonDataWranglerEngine>().single().commandsFactories().first { l -> l.any { it.id == "custom.more.more" } } } }
  }

  @Test
  fun `the wrangler's toolbar edits the custom operation selected in its tree`() {
    val ops = Files.createDirectories(dir.resolve("ops"))
    Files.writeString(ops.resolve("scale.py"), "def scale(df, factor: float = 2.0):\n    \"\"\"Multiplies the frame\n    @name: Scale\n    \"\"\"\n    return df * factor\n")
    Files.writeString(dir.resolve("sales.csv"), "city,price\na,1.5\nb,2.0\n")
    System.setProperty("dataWrangler.customOperations.dir", ops.toString())
    // The dialog property is set to "ok".
    System.setProperty("standin.dialog", "ok")
    Registry.get("tables.datawrangler.plugin.show.internal.action").setValue(true)
    ProjectImpl.openProjects().forEach { it.close() }  // one project open, as in a run (the toolbar's data context finds it)
    // The action command opens sales.csv with the CopyCode panel action; its return value is not
    // checked here.
    Launcher.launch(dir, "action", "DataWrangler.OpenSelectedItem", listOf("sales.csv", "--panel", "DataWrangler.CopyCode"))
    // last() picks the most recently listed open project for this directory.
    val project = ProjectImpl.openProjects().last { it.dir == dir }
    val panel = FileEditorManager.getInstance(project).allEditors.flatMap { UIUtil.findComponentsOfType(it.component, DWMainPanel::class.java) }.single()
    SwingUtilities.invokeAndWait { panel.addNotify() }  // in a window
    try {
      val tree = UIUtil.findComponentsOfType(panel, JTree::class.java).single()
      // The edit button is found by its text prefix; single() fails if none or several match.
      val edit = UIUtil.findComponentsOfType(panel, JButton::class.java).single { it.text.startsWith("Edit Custom Operation") }
      // With nothing selected in the tree, the edit button starts disabled.
      assertFalse(edit.isEnabled)
      // a click on the operation: the toolbar follows the selection
      await { (0 until tree.rowCount).firstOrNull { tree.getPathForRow(it).lastPathComponent.toString() == "Scale" }?.also { tree.setSelectionRow(it) } != null }
      await { edit.isEnabled }
      SwingUtilities.invokeAndWait { edit.doClick() }
      // the editor answered OK: the function is written back and opened at its place
      assertTrue(FileEditorManager.getInstance(project).openFiles.any { it.name == "scale.py" })
    }
    finally {
      // removeNotify runs in finally, so the panel leaves its window state even when an assertion
      // fails.
      SwingUtilities.invokeAndWait { panel.removeNotify() }
    }
  }

  /**
   * Polls the condition on the Swing thread every 100 ms and fails with "timed out" once 10 s have
   * passed without it holding.
   */
  private fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
      var met = false
      // invokeAndWait blocks until the condition has been evaluated on the event thread, because
      // it reads Swing components.
      SwingUtilities.invokeAndWait { met = condition() }
      if (met) return
      assertTrue(System.currentTimeMillis() < deadline, "timed out")
      Thread.sleep(100)
    }
  }
}
