// Stand-in for the Python plug-in (host, not rebuilt): the debugger's data viewer panel: holds the model and the panel its factory made (or the community one).
package com.jetbrains.python.debugger.containerview

import com.intellij.ide.DataManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.python.debugger.PyFrameAccessor
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class PyDataViewerPanel(val project: Project, val frameAccessor: PyFrameAccessor) : JPanel(BorderLayout()), Disposable {
  val dataViewerModel: PyDataViewerModel = PyDataViewerModel(project, frameAccessor)
  var component: PyDataViewerAbstractPanel = createPanel(true)
    private set

  init {
    add(component, BorderLayout.CENTER)
    addDataProvider(this, DataProvider { if (it == PY_DATA_VIEWER_PANEL_KEY.name) this else null })
  }

  private fun createPanel(fromFactory: Boolean): PyDataViewerAbstractPanel {
    val factory = if (fromFactory) PyDataViewPanelFactory.EP_NAME.extensionList.firstOrNull() else null
    return (factory?.createDataViewerPanel(dataViewerModel) ?: PyDataViewerCommunityPanel(dataViewerModel)).also { Disposer.register(this, it) }
  }

  /** Shows the value again in the other kind of panel (the factory's or the community one). */
  fun switchBetweenCommunityAndFactoriesTables() {
    remove(component)
    component = createPanel(component is PyDataViewerCommunityPanel)
    add(component, BorderLayout.CENTER)
    dataViewerModel.originalVarName?.let { component.apply(it, false, null) }
    revalidate()
  }

  override fun dispose() {}

  companion object {
    @JvmField
    val PY_DATA_VIEWER_PANEL_KEY: DataKey<PyDataViewerPanel> = DataKey.create("PY_DATA_VIEWER_PANEL_KEY")

    @JvmStatic
    fun addDataProvider(component: JComponent, provider: DataProvider) {
      DataManager.registerDataProvider(component, provider)
    }
  }
}
