/*
 * Extends the example notebook with three cells, runs the launcher's notebook command on it and
 * reads the resolver's verdicts from the captured standard output. The notebook file is written
 * once, and each launch reads that same file with different start cells and names. Every launch
 * must exit with 0, and its output is echoed to the real console so that a failing assertion still
 * shows the run.
 */
package com.intellij.dataWrangler.jupyterPython.cell.resolver

import com.fasterxml.jackson.databind.node.ObjectNode
import com.intellij.jupyter.core.jackson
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

/** D4: names in a later cell are skipped as unresolved references when a wrangler cell above defines them or the kernel holds them;
 *  the expression executor takes an SQL cell's variable from its metadata. */
class JupyterRuntimeDataWranglerUnresolvedReferenceSkipperTest {
  @TempDir lateinit var dir: Path

  /**
   * The platform prefix is set before each test and cleared after it, so that later tests in the
   * same JVM do not inherit it.
   */
  @BeforeEach fun dataSpell() { System.setProperty("idea.platform.prefix", "DataSpell") }
  @AfterEach fun reset() { System.clearProperty("idea.platform.prefix") }

  /**
   * Returns the lines printed by one launch, with the arguments passed through as given; the
   * launch itself must return exit code 0.
   */
  private fun resolve(vararg args: String): List<String> {
    val out = ByteArrayOutputStream()
    val saved = System.out
    System.setOut(PrintStream(out, true))
    // The original System.out is restored in finally, so a failed exit-code assertion does not
    // leave the capture stream installed.
    try { assertEquals(0, Launcher.launch(dir, "notebook", "wrangle.ipynb", args.toList())) } finally { System.setOut(saved) }
    return out.toString().lines().also { saved.println(it.joinToString("\n")) }
  }

  @Test
  fun `wrangler and kernel names are skipped, the SQL cell's variable is found`() {
    val notebook = jackson.readTree(Files.readString(Path.of("example/wrangle.ipynb"))) as ObjectNode
    val cells = notebook.withArray("cells")
    // The appended cells follow the example's two cells, so they become cells 2, 3 and 4, as the
    // launch arguments below address them. Cell 2 refers to the names df2, df and missing_frame.
    cells.addObject().put("cell_type", "code").put("source", "df2.head()\ndf.describe()\nmissing_frame").putObject("metadata")
    // The SQL cell keeps its output name only in metadata.sql.variable_name, here by_city, which
    // is the value the executor is expected to report.
    cells.addObject().put("cell_type", "code").put("source", "SELECT city FROM df").putObject("metadata").putObject("sql").put("variable_name", "by_city")
    cells.addObject().put("cell_type", "markdown").put("source", "Notes").putObject("metadata")
    Files.writeString(dir.resolve("wrangle.ipynb"), jackson.writeValueAsString(notebook))

    // Only the markdown cell "runs": no kernel, so a wrangler cell's variable is still known and the frame of cell 0 is not.
    val noKernel = resolve("4", "--resolve", "2", "df2", "df")
    assertTrue("df2: ignored by JupyterRuntimeDataWranglerUnresolvedReferenceSkipper" in noKernel, noKernel.toString())
    assertTrue("df: unresolved" in noKernel, noKernel.toString())

    // Starting at cell 0 runs the notebook's cells, so df is held by the kernel and is skipped as
    // well; missing_frame is defined by no cell and stays unresolved.
    val lines = resolve("0", "--resolve", "2", "df2", "df", "missing_frame")
    assertTrue("df2: ignored by JupyterRuntimeDataWranglerUnresolvedReferenceSkipper" in lines, lines.toString())
    assertTrue("df: ignored by JupyterRuntimeDataWranglerUnresolvedReferenceSkipper" in lines, lines.toString())
    assertTrue("missing_frame: unresolved" in lines, lines.toString())

    // The name comes from the SQL cell's metadata; the executor then asks PyElementGenerator for its reference expression.
    val sql = resolve("0", "--resolve", "3").single { it.startsWith("expression of cell 3 (JupyterDWPsiExpressionVariableExecutor)") }
    assertTrue(sql.endsWith(": by_city"), sql)
  }
}
