package com.intellij.dataWrangler.jupyterPython.actions

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** D1: "Edit in Data Wrangler" on a wrangler cell opens the wrangler beside the data viewer's table with the cell's saved steps replayed. */
class DataWranglerOpenActionTest {
  @TempDir lateinit var dir: Path

  @BeforeEach fun dataSpell() { System.setProperty("idea.platform.prefix", "DataSpell") }
  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix") }

  @Test
  fun `the wrangler opens from a wrangler cell with the saved steps replayed`() {
    Files.copy(Path.of("example/wrangle.ipynb"), dir.resolve("wrangle.ipynb"))
    val out = ByteArrayOutputStream()
    val saved = System.out
    System.setOut(PrintStream(out, true))
    try { assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", listOf("--open", "1", "--panel", "DataWrangler.CopyCode"))) } finally { System.setOut(saved) }
    val lines = out.toString().lines().also { saved.println(it.joinToString("\n")) }
    assertTrue("action DataWrangler.Jupyter.Edit: enabled=true visible=true" in lines, lines.toString())
    assertTrue("side view DWMainPanel: 1. Drop outliers of price (MAD threshold 3.0) 2. Drop column kind 3. Group by city (mean)" in lines, lines.toString())
    assertEquals(listOf("city  price  qty", "0    a    1.5  1.5", "1    b    3.5  3.5"),
                 lines.filter { it.startsWith("    = ") }.map { it.removePrefix("    = ").trim() }.filter { it.isNotEmpty() })
    assertTrue("    copied: df = df.drop(columns=['kind'])" in lines, lines.toString())
  }
}
