// Stand-in for the Python plug-in (host, not rebuilt): a data viewer panel: evaluates the (sliced) expression in the session, then lets the subclass show it or the error.
package com.jetbrains.python.debugger.containerview

import com.intellij.openapi.Disposable
import com.intellij.ui.EditorTextField
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.SwingUtilities

abstract class PyDataViewerAbstractPanel(val dataViewerModel: PyDataViewerModel, val isPanelFromFactory: Boolean) : JPanel(BorderLayout()), Disposable {
  fun interface OnNameChangedListener {
    fun onNameChanged(name: String)
  }

  private val listeners = CopyOnWriteArrayList<OnNameChangedListener>()

  abstract val slicingTextField: EditorTextField?
  abstract var topToolbar: JPanel?
  abstract var formatValueFromUI: String
  abstract var slicingValueFromUI: String
  abstract var isColoredValueFromUI: Boolean

  /** The last load's error shown, or null. */
  @Volatile
  var lastError: String? = null
    private set

  abstract fun updateUI(chunk: ArrayChunk, originalDebugValue: PyDebugValue, strategy: DataViewStrategy, modifier: Boolean)

  abstract fun createTable(originalDebugValue: PyDebugValue? = null, chunk: ArrayChunk? = null): JComponent

  abstract fun setError(text: String, modifier: Boolean)

  open fun recreateTable() {}

  open fun setupDataProvider() {}

  fun addListener(listener: OnNameChangedListener) {
    listeners += listener
  }

  /** Loads [name] from the session; with [modifier] it is an expression over the value shown (a slice or filter). */
  fun apply(name: String, modifier: Boolean, commandSource: DataViewerCommandSource?) {
    Thread({
      try {
        val value = dataViewerModel.frameAccessor.evaluate(name, false, true)
        val strategy = DataViewStrategy.getStrategy(value.type) ?: throw IllegalArgumentException("${value.type} is not supported by the data viewer")
        if (!modifier || dataViewerModel.debugValue == null) dataViewerModel.debugValue = value
        dataViewerModel.modifiedVarName = if (modifier) name else null
        val chunk = ArrayChunk(value, name, 0, 0, null, null, formatValueFromUI, value.type, null)
        SwingUtilities.invokeLater {
          lastError = null
          updateUI(chunk, dataViewerModel.debugValue!!, strategy, modifier)
          revalidate()
          if (!modifier) listeners.forEach { it.onNameChanged(name) }
        }
      }
      catch (e: Exception) {
        val text = e.message ?: e.toString()
        SwingUtilities.invokeLater { showError(text, modifier) }
      }
    }, "data viewer: $name").apply { isDaemon = true }.start()
  }

  /** Shows the error of a load, slice or filter (on the Swing thread). */
  fun showError(text: String, modifier: Boolean) {
    lastError = text
    setError(text, modifier)
  }

  /** Applies the slicing field: an expression other than the value's own name is a modifier. */
  fun onEnterPressed(source: DataViewerCommandSource) {
    val original = dataViewerModel.debugValue?.evaluationExpression
    val text = slicingValueFromUI.trim().ifEmpty { original ?: return }
    apply(text, text != original, source)
  }

  fun updateTabNameSlicingFieldAndFormatField(chunk: ArrayChunk, originalDebugValue: PyDebugValue, modifier: Boolean) {
    if (!modifier) slicingValueFromUI = originalDebugValue.evaluationExpression
    chunk.format?.let { dataViewerModel.format = it }
  }

  fun composeErrorMessage(text: String, modifier: Boolean): String = if (modifier) "$text (in the slicing expression)" else text

  override fun dispose() {}
}
