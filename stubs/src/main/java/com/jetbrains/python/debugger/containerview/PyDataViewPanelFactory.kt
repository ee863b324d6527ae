// Stand-in for the Python plug-in (host, not rebuilt): creates the data viewer's panels (registered as Pythonid.dataViewPanelFactory).
package com.jetbrains.python.debugger.containerview

import com.intellij.openapi.extensions.ExtensionPointName

abstract class PyDataViewPanelFactory {
  abstract fun createDataViewerPanel(state: PyDataViewerModel): PyDataViewerAbstractPanel

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<PyDataViewPanelFactory> = ExtensionPointName.create("Pythonid.dataViewPanelFactory")
  }
}
