/*
 * Drives Launcher runs over a copy of the example notebook or a script in a temporary folder with
 * the DataSpell platform prefix set, and asserts on the lines each run prints and on the files it
 * writes. The checks cover the side view with its replayed steps, the printed frame, the grid
 * beside the panel and its CSV export, the layout at a fixed width, a cell failing on missing
 * data, and opening from a data view.
 */
package com.intellij.dataWrangler.jupyterPython.actions

import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.jupyter.core.jackson
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.util.ui.UIUtil
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JTable
import javax.swing.SwingUtilities

/** D1: "Edit in Data Wrangler" on a wrangler cell opens the wrangler beside the data viewer's table with the cell's saved steps replayed
 *  and the result in the table. */
class DataWranglerOpenActionTest {
  @TempDir lateinit var dir: Path

  /**
   * Set before each test and cleared afterwards, together with the export path, so no test sees
   * another's settings.
   */
  @BeforeEach fun dataSpell() { System.setProperty("idea.platform.prefix", "DataSpell") }
  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix"); System.clearProperty("standin.saveFile") }

  private fun launch(expected: Int, notebook: String, vararg args: String, kind: String = "notebook"): List<String> {
    val out = ByteArrayOutputStream()
    val saved = System.out
    System.setOut(PrintStream(out, true))
    // System.out is restored in finally even when the exit code assertion fails, and the captured
    // lines are echoed to the real output for diagnosis.
    try { assertEquals(expected, Launcher.launch(dir, kind, notebook, args.toList())) } finally { System.setOut(saved) }
    return out.toString().lines().also { saved.println(it.joinToString("\n")) }
  }

  @Test
  fun `the wrangler opens from a wrangler cell with the saved steps replayed`() {
    Files.copy(Path.of("example/wrangle.ipynb"), dir.resolve("wrangle.ipynb"))
    System.setProperty("standin.saveFile", dir.resolve("out.csv").toString())
    val lines = launch(0, "wrangle.ipynb", "--open", "1", "--panel", "DataWrangler.CopyCode", "DataWrangler.Export")
    assertTrue("action DataWrangler.Jupyter.Edit: enabled=true visible=true" in lines, lines.toString())
    assertTrue("side view DWMainPanel: 1. Drop outliers of price (MAD threshold 3.0) 2. Drop column kind 3. Group by city (mean)" in lines, lines.toString())
    // Lines starting with "    = " are the printed frame; stripped of that prefix and of blank
    // lines they must be the header and the grouped result's two rows.
    assertEquals(listOf("city  price  qty", "0    a    1.5  1.5", "1    b    3.5  3.5"),
                 lines.filter { it.startsWith("    = ") }.map { it.removePrefix("    = ").trim() }.filter { it.isNotEmpty() })
    assertTrue("    copied: df = df.drop(columns=['kind'])" in lines, lines.toString())
    // the grid beside the panel, and so the export, hold the wrangled frame
    assertTrue("grid beside it: 2 rows; columns  | city | price | qty" in lines, lines.toString())
    // This CSV starts with an unnamed index column holding 0 and 1.
    assertEquals(",city,price,qty\n0,a,1.5,1.5\n1,b,3.5,3.5\n", Files.readString(dir.resolve("out.csv")))

    // in a window 900 px wide, the grid keeps room for its columns beside the panel
    val editor = FileEditorManager.getInstance(ProjectImpl.openProjects().last { it.dir == dir }).allEditors
      .single { UIUtil.findComponentsOfType(it.component, DWMainPanel::class.java).isNotEmpty() }
    val panel = UIUtil.findComponentsOfType(editor.component, DWMainPanel::class.java).single()
    // The grid is the first JTable under the panel's parent, the container holding both.
    val grid = UIUtil.findComponentsOfType(panel.parent, JTable::class.java).first()
    fun layOut(c: java.awt.Component) { c.doLayout(); (c as? java.awt.Container)?.components?.forEach { layOut(it) } }
    // Layout is forced by hand on the event thread, twice, after setting a 900 by 600 size.
    repeat(2) { SwingUtilities.invokeAndWait { editor.component.setSize(900, 600); layOut(editor.component) } }
    assertTrue(grid.parent.width >= 300, "grid ${grid.parent.width} px wide")
    // and the panel's toolbar shows all its buttons
    val toolbar = (panel.layout as java.awt.BorderLayout).getLayoutComponent(java.awt.BorderLayout.NORTH) as java.awt.Container
    // Each toolbar child's bounds must fit in a rectangle of the toolbar's own size at the origin,
    // so no button is cut off.
    assertTrue(toolbar.components.all { java.awt.Rectangle(toolbar.size).contains(it.bounds) },
               "${toolbar.components.map { it.bounds }} in ${toolbar.size}")
  }

  @Test @Timeout(120)
  fun `the kernel reads files beside the notebook, and a frame that fails to load ends the run with its error`() {
    val notebook = jackson.readTree(Files.readString(Path.of("example/wrangle.ipynb"))) as ObjectNode
    (notebook["cells"][0] as ObjectNode).put("source", "import pandas as pd\ndf = pd.read_csv('sales.csv')\ndf")
    Files.writeString(dir.resolve("read.ipynb"), notebook.toString())
    // Without sales.csv the first cell cannot define df, so cell 1 fails on that name, the run
    // exits with 1 and its last line states that no side view opened.
    val failed = launch(1, "read.ipynb", "--open", "1")
    assertTrue("[1] DATA_WRANGLER: Failed: NameError: name 'df' is not defined" in failed, failed.toString())
    assertEquals("no side view opened", failed.last { it.isNotEmpty() })

    // Once the file exists beside the notebook, the same relative path resolves and the run
    // succeeds.
    Files.writeString(dir.resolve("sales.csv"), "city,kind,price,qty\na,x,1.0,1\nb,y,3.0,3\n")
    val lines = launch(0, "read.ipynb", "--open", "1")
    assertTrue("[0] CODE: FinishedSuccessfully" in lines, lines.toString())
    assertTrue("grid beside it: 2 rows; columns  | city | price | qty" in lines, lines.toString())
  }

  @Test
  fun `the table toolbar's button opens the wrangler on the table's frame`() {
    Files.writeString(dir.resolve("data.py"), "import pandas as pd\nsales = pd.DataFrame({'city': ['a', 'b', 'a'], 'price': [1.0, 2.0, 3.0]})\n")
    val lines = launch(0, "data.py", "sales", "--action", "DataWrangler.Open", kind = "dataview")
    assertTrue("side view DWMainPanel: " in lines, lines.toString())
    assertTrue("grid beside it: 3 rows; columns  | city | price" in lines, lines.toString())
  }
}
