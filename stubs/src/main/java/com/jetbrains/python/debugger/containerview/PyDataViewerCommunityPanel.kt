// Stand-in for the Python plug-in (host, not rebuilt): the debugger's own data viewer panel (a plain table of the value's rows).
package com.jetbrains.python.debugger.containerview

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.ui.EditorTextField
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import com.jetbrains.python.debugger.array.AsyncArrayTableModel
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane

class PyDataViewerCommunityPanel(dataViewerModel: PyDataViewerModel) : PyDataViewerAbstractPanel(dataViewerModel, false) {
  override val slicingTextField: EditorTextField? = null
  override var topToolbar: JPanel? = null
  override var formatValueFromUI: String = dataViewerModel.format
  override var slicingValueFromUI: String = ""
  override var isColoredValueFromUI: Boolean = false
  private val table = AbstractDataViewTable()

  override fun updateUI(chunk: ArrayChunk, originalDebugValue: PyDebugValue, strategy: DataViewStrategy, modifier: Boolean) {
    removeAll()
    add(createTable(originalDebugValue, chunk), BorderLayout.CENTER)
  }

  override fun createTable(originalDebugValue: PyDebugValue?, chunk: ArrayChunk?): JComponent {
    val value = originalDebugValue ?: dataViewerModel.debugValue
    val data = chunk?.data
    table.setModel(AsyncArrayTableModel(data?.size ?: 0, data?.firstOrNull()?.size ?: 0, data, value, value?.let { DataViewStrategy.getStrategy(it.type) }), false)
    return JScrollPane(table)
  }

  override fun setError(text: String, modifier: Boolean) {
    removeAll()
    add(JLabel(composeErrorMessage(text, modifier)), BorderLayout.CENTER)
  }

  companion object {
    @JvmField
    val PY_DATA_VIEWER_COMMUNITY_PANEL_KEY: DataKey<AbstractDataViewTable> = DataKey.create("PY_DATA_VIEWER_COMMUNITY_PANEL_KEY")
  }
}
