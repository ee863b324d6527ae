/*
 * Factory the data viewer uses to make its panel: each call wraps the given viewer model in a new
 * PyDataViewerPowerfulPanel.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.jetbrains.python.debugger.containerview.PyDataViewPanelFactory;
import com.jetbrains.python.debugger.containerview.PyDataViewerAbstractPanel;
import com.jetbrains.python.debugger.containerview.PyDataViewerModel;

final class PyDataViewerPanelPowerfulFactory extends PyDataViewPanelFactory {
  @Override
  public PyDataViewerAbstractPanel createDataViewerPanel(PyDataViewerModel state) {
    return new PyDataViewerPowerfulPanel(state);
  }
}
