/*
 * Runs the example notebook through the launcher and checks the wrangler cell it rewrites: the
 * generated pandas source, the copy of that source in the metadata, the table info and the
 * kernel's printed output. Every run writes the notebook text into the temporary directory,
 * launches it and reads cell 1 back from the rewritten file. Two tests skip the launcher: one
 * opens a project with a Python console to ask for numeric columns, and one builds cell tasks
 * directly to see a wrangler cell without an output name fail.
 */
package com.intellij.dataWrangler.jupyterPython.cell.run

import com.intellij.jupyter.core.jackson
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.nio.file.Files
import java.nio.file.Path

/** D7 and D3: a wrangler cell's stored steps become pandas code, which runs on the notebook's kernel (the system python3 with pandas). */
class JupyterDataWranglerCellTaskTest {
  @TempDir lateinit var dir: Path

  @BeforeEach fun dataSpell() { System.setProperty("idea.platform.prefix", "DataSpell") }
  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix") }

  /**
   * The default text is the unmodified example notebook; callers pass an edited copy to vary the
   * input frame.
   */
  private fun run(notebook: String = Files.readString(Path.of("example/wrangle.ipynb"))): com.fasterxml.jackson.databind.JsonNode {
    Files.writeString(dir.resolve("wrangle.ipynb"), notebook)
    assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", emptyList()))
    // The launch rewrites the notebook file in place, so reading it back shows the generated
    // source and outputs; index 1 is the wrangler cell.
    return jackson.readTree(Files.readString(dir.resolve("wrangle.ipynb")))["cells"][1]
  }

  @Test
  fun `steps generate pandas code that runs in the kernel`() {
    val cell = run()
    val source = cell["source"].asText()
    // The generated code first copies df into the output name df2, so later steps change only the
    // copy and never the input frame.
    assertTrue(source.startsWith("df2 = df.copy()\n"), source)
    assertTrue(source.contains("df2 = df2.drop(columns=['kind'])\ndf2 = df2.groupby(['city']).mean(numeric_only=True).reset_index()\ndf2"), source)
    // The cell source and the stored data_wrangler source must be identical.
    assertEquals(source, cell["metadata"]["data_wrangler"]["source"].asText())
    // The table info lists the input frame's columns in order, so it still includes kind even
    // though a step drops it.
    assertEquals(listOf("city", "kind", "price", "qty"), cell["metadata"]["data_wrangler"]["table_info"]["columnNames"].map { it.asText() })
    val out = cell["outputs"].joinToString("\n") { it["text"].asText() }
    // the outlier (price 100, city c) is dropped, the others are grouped by city
    assertEquals(listOf("city  price  qty", "0    a    1.5  1.5", "1    b    3.5  3.5"), out.lines().map { it.trim() }.filter { it.isNotEmpty() })
  }

  @Test
  fun `the table info keeps columns whose names have spaces`() {
    // The replacement adds a 'unit cost' column to the DataFrame literal in the example. If that
    // literal text is not found, replace changes nothing and the column assertion fails.
    val cell = run(Files.readString(Path.of("example/wrangle.ipynb")).replace("'qty': [1, 2, 3, 4, 5]", "'qty': [1, 2, 3, 4, 5], 'unit cost': [1, 1, 1, 1, 1]"))
    assertEquals(listOf("city", "kind", "price", "qty", "unit cost"), cell["metadata"]["data_wrangler"]["table_info"]["columnNames"].map { it.asText() })
  }

  @Test
  fun `the column choices of a data view's frame include columns whose names have spaces`() {
    com.intellij.openapi.application.ApplicationManager.getApplication()
    val project = standin.ProjectImpl.open(dir)
    val script = Files.writeString(dir.resolve("data.py"), "import pandas as pd\ndf = pd.DataFrame({'city': ['a'], 'unit price': [1.5], 'qty': [1]})\n")
    // use closes the console after the block, even when the assertion fails.
    com.jetbrains.python.console.PydevConsoleCommunication(project, script).use { console ->
      val context = com.intellij.dataWrangler.jupyterPython.engine.DataViewDataWranglerContext(project, null, "df", console)
      // Only numeric columns are offered: city holds strings and is left out, while 'unit price',
      // whose name has a space, and qty are kept in frame order.
      assertEquals(listOf("unit price", "qty"), com.intellij.dataWrangler.jupyterPython.operations.NumericTableColumnsProvider().getValues(context))
    }
  }

  @Test
  fun `a wrangler cell without an output name fails and keeps its source`() {
    // Removing variable_name from the wrangler cell's metadata leaves that cell with no output
    // name.
    val notebook = jackson.readTree(Files.readString(Path.of("example/wrangle.ipynb"))) as com.fasterxml.jackson.databind.node.ObjectNode
    (notebook["cells"][1]["metadata"]["data_wrangler"] as com.fasterxml.jackson.databind.node.ObjectNode).remove("variable_name")
    Files.writeString(dir.resolve("wrangle.ipynb"), notebook.toString())
    com.intellij.openapi.application.ApplicationManager.getApplication()
    val project = standin.ProjectImpl.open(dir)
    val file = com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile.of(
      com.intellij.openapi.vfs.LocalFileSystem.getInstance().refreshAndFindFileByNioFile(dir.resolve("wrangle.ipynb"))!!)
    try {
      // A task is built and executed for cells 0 and 1 in that order, so cell 0 has run before the
      // wrangler cell is tried.
      val results = (0..1).map { i ->
        val pointer = com.intellij.notebooks.visualization.NotebookIntervalPointer { com.intellij.notebooks.visualization.NotebookCellLines.of(file.notebook).intervals[i] }
        kotlinx.coroutines.runBlocking { com.intellij.jupyter.core.executor.cell.JupyterCellTaskBuilder.createTask(project, file, pointer)!!.doExecuteTask(this) }
      }
      assertEquals(com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult.FinishedSuccessfully, results[0])
      val failed = results[1] as com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult.Failed
      assertEquals("The Data Wrangler cell has no output variable name", failed.message)
      // After the failure, the wrangler cell's source is asserted to be empty.
      assertEquals("", file.notebook.getCell(1).source)
    }
    finally {
      // The kernel started for this file is shut down even when an assertion fails.
      com.intellij.jupyter.core.executor.kernel.JupyterKernels.shutdown(file)
    }
  }
}
