package com.intellij.dataWrangler.jupyterPython.actions

import com.intellij.dataWrangler.jupyterPython.cell.SerializableTransformationStep
import com.intellij.jupyter.core.jackson
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewFileEditor
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.jetbrains.python.console.PydevConsoleCommunication
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JLabel
import javax.swing.SwingUtilities

/** D1: the wrangler opens beside a data frame's table in the data viewer and replays a wrangler cell's saved steps. */
class DataWranglerOpenActionTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the wrangler opens beside the table with the saved steps replayed`() {
    ApplicationManager.getApplication()
    val project = ProjectImpl.open(dir)
    val notebook = jackson.readTree(Files.readString(Path.of("example/wrangle.ipynb")))
    val script = Files.writeString(dir.resolve("data.py"), notebook["cells"][0]["source"].asText() + "\n")
    val steps = notebook["cells"][1]["metadata"]["data_wrangler"]["steps"].map {
      jackson.treeToValue(it, SerializableTransformationStep::class.java).toTransformationStep()
    }
    val file = DataViewVirtualFile(null, null, "df", PydevConsoleCommunication(project, script), null)
    val editor = FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true).filterIsInstance<DataViewFileEditor>().single()

    val panel = runBlocking { openDataWranglerFromFile(editor = editor, file = file, steps = steps) }!!
    SwingUtilities.invokeAndWait {}
    Thread.sleep(300)
    SwingUtilities.invokeAndWait {}
    fun labels(c: java.awt.Component): List<String> = (if (c is JLabel) listOf(c.text) else emptyList()) + ((c as? java.awt.Container)?.components?.flatMap { labels(it) }.orEmpty())
    assertEquals("1. Drop outliers of price (MAD threshold 3.0) 2. Drop column kind 3. Group by city (mean)", labels(panel).joinToString(" "))
    assertEquals(listOf("city  price  qty", "0    a    1.5  1.5", "1    b    3.5  3.5"),
                 panel.backendSession.lastResult!!.lines().map { it.trim() }.filter { it.isNotEmpty() })
  }
}
