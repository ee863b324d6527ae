/*
 * Runs the insert and convert cell actions through Launcher on a copy of the example notebook and
 * inspects the notebook JSON saved afterwards. Inserting adds one cell whose wrangler metadata
 * names df as its input; converting drops that metadata while keeping code with the grouping step.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jackson
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** D2: a wrangler cell is inserted below a data frame's cell (reading that frame), and converted back to a plain code cell. */
class DataWranglerCellActionsTest {
  @TempDir lateinit var dir: Path

  @BeforeEach fun dataSpell() { System.setProperty("idea.platform.prefix", "DataSpell") }
  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix") }

  /** The notebook's cells after the run; the run prints no side view and waits for none (the action opens none). */
  private fun launch(vararg args: String): com.fasterxml.jackson.databind.JsonNode {
    val out = ByteArrayOutputStream()
    val saved = System.out
    val start = System.currentTimeMillis()
    System.setOut(PrintStream(out, true))
    try { assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", args.toList())) } finally { System.setOut(saved) }
    // A run that waited for a side view would print that none opened or take over 15 seconds, and
    // either fails the test.
    assertFalse("no side view opened" in out.toString(), out.toString())
    assertTrue(System.currentTimeMillis() - start < 15_000, "waited for a side view")
    return jackson.readTree(Files.readString(dir.resolve("wrangle.ipynb")))["cells"]
  }

  @Test
  fun `insert a wrangler cell, convert one to code`() {
    Files.copy(Path.of("example/wrangle.ipynb"), dir.resolve("wrangle.ipynb"))
    val inserted = launch("0", "--open", "0", "DataWrangler.Jupyter.InsertCell")
    assertEquals(3, inserted.size())
    // The new cell sits at index 1, right after the frame's cell, and reads df.
    assertEquals("df", inserted[1]["metadata"]["data_wrangler"]["input_variable_name"].asText())

    val converted = launch("0", "2", "--open", "2", "DataWrangler.Jupyter.ConvertToCode")
    assertEquals(3, converted.size())
    // After conversion the cell at index 2 has no wrangler metadata, while its source keeps the
    // generated code.
    assertNull(converted[2]["metadata"]["data_wrangler"])
    assertTrue(converted[2]["source"].asText().contains("df2 = df2.groupby(['city'])"), converted[2].toString())
  }
}
