package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.jupyter.core.jackson
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/** D6: a function in a file of the custom operations folder is offered as an operation (also one written later), and a step of it runs in the notebook. */
class JupyterCustomCommandFactoriesTest {
  @TempDir lateinit var dir: Path

  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix"); System.clearProperty("dataWrangler.customOperations.dir") }

  @Test
  fun `a custom operation file is offered and its step runs`() {
    val ops = Files.createDirectories(dir.resolve("ops"))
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
    steps.addObject().put("operation", "custom.scale.scale").putObject("parameters").putObject("values").put("factor", 10.0)
    steps.addObject().put("operation", "custom.scale.scale").putObject("parameters").putObject("values").put("factor", 1.0)
    Files.writeString(dir.resolve("wrangle.ipynb"), notebook.toString())

    JupyterCustomCommandFactories.getInstance().factories()
    assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", emptyList()))
    val offered = runBlocking { withTimeout(10_000) { DataWranglerEngine.EP.extensionList.filterIsInstance<PythonDataWranglerEngine>().single().commandsFactories().first { l -> l.any { it.id == "custom.scale.scale" } } } }
    val custom = offered.single { it.id == "custom.scale.scale" }
    assertEquals("Scale column", custom.commandName)
    assertEquals(listOf("column", "factor"), custom.parametersMetaType.fields.values.map { it.id })

    val cell = jackson.readTree(Files.readString(dir.resolve("wrangle.ipynb")))["cells"][1]
    assertTrue(cell["source"].asText().contains("df2 = scale(df2, column='price', factor=10.0)\n"), cell["source"].asText())
    // both steps use scale.py: its definitions come once
    assertEquals(1, Regex("def scale\\(").findAll(cell["source"].asText()).count(), cell["source"].asText())
    val out = cell["outputs"].joinToString("\n") { it["text"].asText() }.lines().map { it.trim() }.filter { it.isNotEmpty() }
    assertEquals(listOf("city  price  qty", "0    a   15.0  1.5", "1    b   35.0  3.5"), out)

    // an operation written into the folder (as the Create action writes it) is offered once the folder watch hears of it
    JupyterCustomCommandProcessor.generateCustomCommand(ProjectImpl.open(dir), "more.py", JupyterCustomCommandInfo.FunctionInfo("more", null, "", null, null, emptyList()))
    runBlocking { withTimeout(10_000) { DataWranglerEngine.EP.extensionList.filterIsInstance<PythonDataWranglerEngine>().single().commandsFactories().first { l -> l.any { it.id == "custom.more.more" } } } }
  }
}
