/*
 * Dialog for editing a list of local-to-remote folder mappings, shown as a two-column table. The
 * dialog's own deployPathMappings list backs the table model. Adding a row appends to that list
 * and rebuilds the model, while removing rows goes through the current model before the same
 * rebuild. The local column edits with a local path chooser. The remote column's browse button
 * first tests the connection for remoteCredentials, then opens a remote folder browser. Callers
 * read the result through getDeploymentPathMappings.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.remote.RemoteCredentials
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.LocalPathCellEditor
import com.intellij.util.ui.UIUtil
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import java.awt.event.ActionListener
import java.util.NavigableSet
import java.util.TreeSet
import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.JTextField
import javax.swing.table.TableCellEditor
import kotlin.math.max
import kotlin.math.min

class SyncFoldersDialog(private val project: Project,
                        internal val remoteCredentials: RemoteCredentials,
                        initialMappings: List<DeploymentPathMapping> = ArrayList()) : DialogWrapper(project) {

  private var pathsTable = TableView<DeploymentPathMapping>()
  /**
   * ArrayList(collection) copies the list, so adding rows here does not grow the caller's
   * initialMappings list.
   */
  private val deployPathMappings = ArrayList(initialMappings)

  init {
    title = PythonRemoteInterpreterBundle.message("sync.folder.dialog.title")

    pathsTable.setModelAndUpdateColumns(ListTableModel<DeploymentPathMapping>(arrayOf(LocalPathColumn(), DeployPathColumn()), deployPathMappings))
    // The row height is the larger of the warning icon height plus 2 and a text field's preferred
    // height. For example, a 16 px icon gives 18, so a 28 px field sets the height.
    pathsTable.rowHeight = max(UIUtil.getBalloonWarningIcon().iconHeight + 2, JTextField().preferredSize.height)

    // DialogWrapper.init builds the content through createCenterPanel, so the title and the table
    // must be set up before this call.
    init()
  }

  override fun createCenterPanel(): JComponent {
    return ToolbarDecorator.createDecorator(pathsTable)
      .setAddAction { onAddMapping() }
      .setRemoveAction {
        // Any open cell edit is committed before rows are removed, so the editor does not write
        // into a row that is gone.
        pathsTable.stopEditing()
        val minSel = pathsTable.selectionModel.minSelectionIndex
        var selectedRows: NavigableSet<Int> = TreeSet<Int>()
        for (row in pathsTable.selectedRows) {
          // View indices are mapped to model indices, and the TreeSet keeps them sorted and
          // without duplicates.
          selectedRows.add(pathsTable.convertRowIndexToModel(row))
        }
        // remove from the highest index down so that earlier removals don't shift the remaining rows
        selectedRows = selectedRows.descendingSet()
        val model = pathsTable.listTableModel
        for (row in selectedRows) {
          model.removeRow(row)
        }
        updateUI()
        // Selection goes back to where it started, clamped to the new last row. Deleting rows 3
        // and 4 of 5 (minSel 3) leaves 3 rows and selects row 2. An empty table or no prior
        // selection gives -1, and nothing is selected.
        val selectRow = min(minSel, pathsTable.rowCount - 1)
        if (selectRow != -1) {
          pathsTable.setRowSelectionInterval(selectRow, selectRow)
        }
      }
      .disableUpDownActions()
      .createPanel()
  }

  private fun onAddMapping() {
    deployPathMappings.add(DeploymentPathMapping())
    updateUI()
  }

  /**
   * This returns the backing list itself, not a copy, and cell edits show up in it because the
   * column setters change the items in place.
   */
  fun getDeploymentPathMappings(): List<DeploymentPathMapping> {
    return deployPathMappings
  }

  private fun updateUI() {
    // A fresh model is built over deployPathMappings on each call, so rows appended directly to
    // that list appear in the table.
    pathsTable.setModelAndUpdateColumns(ListTableModel<DeploymentPathMapping>(arrayOf(LocalPathColumn(), DeployPathColumn()),
                                                                               deployPathMappings))
  }

  private inner class LocalPathColumn :
    ColumnInfo<DeploymentPathMapping, String>(PythonRemoteInterpreterBundle.message("sync.folder.dialog.column.name.local.path")) {

    override fun valueOf(item: DeploymentPathMapping): String? {
      return item.localPath
    }

    override fun isCellEditable(item: DeploymentPathMapping): Boolean {
      return true
    }

    override fun setValue(item: DeploymentPathMapping, value: String?) {
      item.localPath = value
    }

    override fun getEditor(item: DeploymentPathMapping): TableCellEditor {
      return LocalPathCellEditor(PythonRemoteInterpreterBundle.message("sync.folders.dialog.title.choose.local.path"), project)
    }
  }

  inner class DeployPathColumn :
    ColumnInfo<DeploymentPathMapping, String>(PythonRemoteInterpreterBundle.message("sync.folder.dialog.column.name.remote.path")) {

    override fun valueOf(item: DeploymentPathMapping): String? {
      return item.deployPath
    }

    override fun isCellEditable(item: DeploymentPathMapping): Boolean {
      return true
    }

    override fun setValue(item: DeploymentPathMapping, value: String?) {
      item.deployPath = value
    }

    override fun getEditor(item: DeploymentPathMapping): TableCellEditor {
      return object : LocalPathCellEditor(project) {

        override fun createActionListener(table: JTable): ActionListener {
          return ActionListener {
            // Limits the remote browser to choosing folders.
            val foldersOnly = true
            val myPathField = myComponent!!.childComponent as JTextField
            val credentials = this@SyncFoldersDialog.remoteCredentials
            // The remote browser opens only if the connection test for these credentials succeeds.
            // Otherwise the click does nothing more here.
            if (RemoteSdkUtil.testConnection(myPathField, credentials, false)) {
              // If the browse dialog is cancelled or returns a null path, the field's text is left
              // unchanged.
              UIUtil.invokeLaterIfNeeded {
                val d = RemoteSdkUtil.showBrowseRemoteDialog(PythonRemoteInterpreterBundle.message("sync.folder.dialog.title.select.remote.path"), myPathField,
                                                             foldersOnly, RemoteSdkUtil.createDeployable(credentials)!!)
                if (d.isOK) {
                  val path = d.path
                  if (path != null) {
                    myPathField.text = path.path
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
