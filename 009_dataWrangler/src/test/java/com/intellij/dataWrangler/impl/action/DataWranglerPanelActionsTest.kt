/*
 * Runs the wrangler panel's actions by id against a panel built over a real table: each test
 * writes a Python script defining the frame, shows the same data in a DSTableImpl, attaches the
 * panel as the grid's right side view through getOrCreateTable, and checks the clipboard, a
 * written CSV file or the panel's removal. The system property set before an export gives the path
 * the CSV is written to.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.jupyterPython.engine.DataViewDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.engine.getOrCreateTable
import com.intellij.dataWrangler.jupyterPython.operations.JupyterColumnParams
import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyOperations
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.database.datagrid.GridPanel
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.blockingContextScope
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.panel.DSTableImpl
import com.jetbrains.python.console.PydevConsoleCommunication
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

/** D5: the wrangler panel's actions copy the steps' code, export the table as CSV and hide the panel. */
class DataWranglerPanelActionsTest {
  @TempDir lateinit var dir: Path

  /**
   * Cleared after each test so the export path does not carry into other tests.
   */
  @AfterEach fun reset() { System.clearProperty("standin.saveFile") }

  private fun perform(id: String, component: java.awt.Component, project: ProjectImpl): AnActionEvent {
    val action = ActionManager.getInstance().getAction(id)!!
    val components = DataManager.getInstance().getDataContext(component)
    // The project key is answered with the test's project and every other key from the component's
    // own data context.
    val event = AnActionEvent.createFromAnAction(action, null, "DataWrangler", DataContext { if (it == CommonDataKeys.PROJECT.name) project else components.getData(it) })
    action.update(event)
    // Performed only when update left the presentation enabled and visible, so a hidden action
    // does nothing and the caller can inspect its presentation.
    if (event.presentation.isEnabledAndVisible) blockingContextScope { action.actionPerformed(event) }
    // An empty invokeAndWait returns only after UI work queued by the action has run.
    SwingUtilities.invokeAndWait {}
    return event
  }

  @Test
  fun `copy code, export CSV and hide work on the panel's session`() {
    // Called only for its effect; the value is unused.
    ApplicationManager.getApplication()
    val project = ProjectImpl.open(dir)
    val script = Files.writeString(dir.resolve("data.py"), "import pandas as pd\ndf_sales = pd.DataFrame({'city': ['a', 'b'], 'kind': ['x', 'y']})\n")
    val table = DSTableImpl(project, null)
    // The raw data lists values column by column, so the rows are a,x and b,y, as the exported CSV
    // shows.
    table.showData(listOf("city", "kind"), DSTableRawData(com.intellij.scientific.tables.api.DataId(0, 2, "df_sales"), listOf(listOf("a", "b"), listOf("x", "y"))))
    val context = DataViewDataWranglerContext(project, null, "df_sales", PydevConsoleCommunication(project, script))
    val panel = table.grid.getOrCreateTable(PythonDataWranglerEngine(), context)
    table.grid.panel.putSideView(panel, GridPanel.ViewPosition.RIGHT, null)
    // The cast exposes addTransformation; the step drops column kind.
    @Suppress("UNCHECKED_CAST") (panel.backendSession.transformationStepsManager as com.intellij.dataWrangler.executor.DataWranglerTransformationStepsManager<com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext>).addTransformation(TransformationStep(JupyterPyOperations.dropColumn, JupyterColumnParams("kind")))

    perform("DataWrangler.CopyCode", panel, project)
    // The copied code is the drop step's assignment followed by the bare table name.
    assertEquals("df_sales = df_sales.drop(columns=['kind'])\ndf_sales\n", CopyPasteManager.getInstance().contents)

    val csv = dir.resolve("out.csv")
    System.setProperty("standin.saveFile", csv.toString())
    perform("DataWrangler.ExportCsv", panel, project)
    // The export lists both columns in grid order, with no index column.
    assertEquals("city,kind\na,x\nb,y\n", Files.readString(csv))

    perform("DataWrangler.HidePanel", panel, project)
    // Hiding removes the panel from its parent container.
    assertNull(panel.parent)
    // outside a wrangler panel the actions are hidden
    assertFalse(perform("DataWrangler.CopyCode", javax.swing.JPanel(), project).presentation.isVisible)
  }

  @Test
  fun `export CSV of a table with a short name`() {
    ApplicationManager.getApplication()
    val project = ProjectImpl.open(dir)
    val script = Files.writeString(dir.resolve("data.py"), "import pandas as pd\ndf = pd.DataFrame({'city': ['a', 'b']})\n")
    val table = DSTableImpl(project, null)
    table.showData(listOf("city"), DSTableRawData(com.intellij.scientific.tables.api.DataId(0, 2, "df"), listOf(listOf("a", "b"))))
    val panel = table.grid.getOrCreateTable(PythonDataWranglerEngine(), DataViewDataWranglerContext(project, null, "df", PydevConsoleCommunication(project, script)))
    table.grid.panel.putSideView(panel, GridPanel.ViewPosition.RIGHT, null)

    val csv = dir.resolve("out.csv")
    System.setProperty("standin.saveFile", csv.toString())
    perform("DataWrangler.ExportCsv", panel, project)
    // A one-column table exports as a bare header line and one line per row.
    assertEquals("city\na\nb\n", Files.readString(csv))
  }
}
