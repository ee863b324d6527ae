package com.intellij.dataWrangler.jupyterPython.actions

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** D1: editing a wrangler cell opens the wrangler beside the data frame's table and replays the cell's steps on the kernel. */
class DataWranglerOpenActionTest {
  @TempDir lateinit var dir: Path

  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix") }

  @Test
  fun `edit opens the wrangler with the saved steps replayed`() {
    System.setProperty("idea.platform.prefix", "DataSpell")
    Files.copy(Path.of("example/wrangle.ipynb"), dir.resolve("wrangle.ipynb"))
    val out = ByteArrayOutputStream()
    val stdout = System.out
    System.setOut(PrintStream(out, true))
    val code = try { Launcher.launch(dir, "notebook", "wrangle.ipynb", listOf("--open", "1")) } finally { System.setOut(stdout) }
    val text = out.toString()
    assertEquals(0, code, text)
    val view = text.substringAfter("side view DWMainPanel: ", "")
    assertTrue(view.startsWith("1. Drop outliers of price (MAD threshold 3.0) 2. Drop column kind 3. Group by city (mean)\n"), text)
    assertEquals(listOf("city  price  qty", "0    a    1.5  1.5", "1    b    3.5  3.5"),
                 view.lines().drop(1).map { it.removePrefix("    =").trim() }.filter { it.isNotEmpty() })
  }
}
