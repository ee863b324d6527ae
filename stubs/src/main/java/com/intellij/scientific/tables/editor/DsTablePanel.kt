// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the panel of an opened table file: loads in the background, then adds the table, or paints the error it got over the empty panel (no child: callers treat each added child as the table).
package com.intellij.scientific.tables.editor

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.DisposableDSPanelInfo
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.utils.DSTablesEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Graphics
import javax.swing.JPanel
import javax.swing.UIManager

class DsTablePanel(val project: Project, val file: DSTableVirtualFile) : JPanel(BorderLayout()), Disposable {
  private val scope = CoroutineScope(Dispatchers.Default + Job())
  @Volatile
  var table: DSTableImpl? = null
    private set
  @Volatile
  var error: String? = null
    private set
  val loading: Job

  init {
    loading = scope.launch {
      try {
        val provider = TypeBasedTableDataProviderFactory.findProvider(file.type) ?: error("No table provider for " + file.type)
        val info = DisposableDSPanelInfo(project, file.tableVariable, file.type, file.commandExecutor, file.format)
        val retriever = DSTableDataRetrieverFromDataSource(info, provider)
        val data = retriever.load()
        val created = DSTableImpl(project, retriever)
        withContext(Dispatchers.EDT) {
          created.showData(retriever.getDataFrameInfo().columnNames, data)
          table = created
          add(created.component, BorderLayout.CENTER)
          revalidate()
        }
        project.messageBus.syncPublisher(DSTablesEventListener.DS_TABLE_CREATED_TOPIC).tableCreated(created)
      }
      catch (e: Exception) {
        val message = e.message ?: e.toString()
        error = message
        withContext(Dispatchers.EDT) {
          repaint()
        }
      }
    }
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    val message = error ?: return
    g.color = UIManager.getColor("Label.foreground") ?: Color.BLACK
    g.drawString("Can't show " + file.tableVariable + ": " + message, 8, 8 + g.fontMetrics.ascent)
  }

  override fun dispose() {
    scope.cancel()
  }
}
