/*
 * Checks that the data tool window's OpenSelectedItem action opens a selected CSV file or SQLite
 * table in a wrangler editor. Each test builds an action event whose data context holds only the
 * project and the selected item. It performs the action, finds the single wrangler panel among the
 * open editors and compares that panel's rerun output with pandas' printout of the frame. The
 * action is internal, so it is shown only while its registry key is set, and the key is reset
 * after each test.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.database.Dbms
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.model.ObjectPath
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbPsiFacade
import com.intellij.dataspell.impl.toolwindow.FileUi
import com.intellij.dataspell.impl.toolwindow.TableUi
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.progress.blockingContextScope
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.pointers.VirtualFilePointer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import kotlinx.coroutines.runBlocking
import java.awt.Component
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path

/** D4 (ds/actions): a CSV file or an SQLite table selected in the data tool window opens in the wrangler, loaded by pandas in a Python console. */
class DataWranglerOpenSelectedItemActionTest {
  @TempDir lateinit var dir: Path
  /**
   * Registry key that makes the internal action visible; reset() sets it back to false so that no
   * test leaks it.
   */
  private val key = "tables.datawrangler.plugin.show.internal.action"

  @AfterEach fun reset() { Registry.get(key).setValue(false) }

  /**
   * Builds the event for the registered action, then runs beforeActionPerformedUpdate so that the
   * presentation reflects the current item and registry value. The data context returns null for
   * every key except the project and the selected item.
   */
  private fun event(project: ProjectImpl, item: Any): Pair<com.intellij.openapi.actionSystem.AnAction, AnActionEvent> {
    val action = ActionManager.getInstance().getAction("DataWrangler.OpenSelectedItem")!!
    val data = mapOf(CommonDataKeys.PROJECT.name to project, PlatformDataKeys.SELECTED_ITEM.name to item)
    return action to AnActionEvent.createFromAnAction(action, null, "DataToolWindow", DataContext { data[it] }).also { action.beforeActionPerformedUpdate(it) }
  }

  /** Performs the action on the selected item and returns the frame that the opened wrangler's session shows (no steps yet). */
  private fun openedFrame(project: ProjectImpl, item: Any): List<String> {
    val (action, e) = event(project, item)
    assertEquals(true, e.presentation.isVisible)
    // actionPerformed is run inside blockingContextScope.
    blockingContextScope { action.actionPerformed(e) }
    // Searches the component tree depth first and collects every wrangler panel; a component that
    // is not a container contributes nothing.
    fun panels(c: Component): List<DWMainPanel> = if (c is DWMainPanel) listOf(c) else (c as? Container)?.components?.flatMap { panels(it) }.orEmpty()
    // single() requires exactly one wrangler editor, so any extra open wrangler fails the check.
    val panel = FileEditorManager.getInstance(project).allEditors.flatMap { panels(it.component) }.single()
    // The rerun output must be non-null. Its lines are trimmed and blank lines dropped, so pandas'
    // column padding does not matter.
    return runBlocking { panel.backendSession.rerunSession() }!!.lines().map { it.trim() }.filter { it.isNotEmpty() }
  }

  @Test
  fun `a selected CSV file opens in the wrangler (internal action, shown by its registry key)`() {
    ApplicationManager.getApplication()
    val project = ProjectImpl.open(dir)
    // The file name contains a space, so the path to the file has to be carried through with the
    // space intact.
    val csv = Files.writeString(dir.resolve("sales 2024.csv"), "city,price\na,1.5\nb,2.0\na,3.5\n")
    val item = FileUi(FileUi.Descriptor(VirtualFilePointer { "file://$csv" }))
    // Before the registry key is set, the action stays hidden for the same item.
    assertFalse(event(project, item).second.presentation.isVisible)
    Registry.get(key).setValue(true)
    assertEquals(listOf("city  price", "0    a    1.5", "1    b    2.0", "2    a    3.5"), openedFrame(project, item))
  }

  @Test
  fun `a selected SQLite table opens in the wrangler`() {
    ApplicationManager.getApplication()
    val project = ProjectImpl.open(dir)
    val db = dir.resolve("shop.db")
    // The table name "order items" contains a space and needs quoting; it gets two rows, ('x', 2)
    // and ('y', 5).
    val sql = "import sqlite3; c = sqlite3.connect('$db'); c.execute('create table \"order items\" (sku text, qty int)');" +
              " c.execute(\"insert into \\\"order items\\\" values ('x', 2), ('y', 5)\"); c.commit()"
    // The script must exit with 0; inheritIO lets Python's errors show in the test log.
    assertEquals(0, ProcessBuilder("python3", "-c", sql).inheritIO().start().waitFor())
    // The data source id "shop-id" is the one the table descriptor below refers to.
    DbPsiFacade.getInstance(project).addDataSource(DbDataSource("shop-id", LocalDataSource("shop", "jdbc:sqlite:$db", Dbms.SQLITE), listOf("order items")))
    Registry.get(key).setValue(true)
    val item = TableUi(TableUi.TableDescriptor("shop-id", ObjectPath("order items")))
    assertEquals(listOf("sku  qty", "0   x    2", "1   y    5"), openedFrame(project, item))
  }
}
