package com.intellij.python.scientific.figures

import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureContentPanelBase

class PyPlotInfo(figure: FigureBase) {
  val isInteractive get() = _isInteractive
  /**
   * Captured from the figure when this info is created; later changes to the figure are not seen.
   */
  private val _isInteractive: Boolean = figure.isInteractive
  private val _searchKey = figure.searchKey
  var wasSelected: Boolean = false
  /**
   * Null when the tab component is not a FigureContentPanelBase, making the editor calls below
   * no-ops.
   */
  private var component = figure.tabInfo.component as? FigureContentPanelBase

  val searchKey get() = _searchKey

  /**
   * Checks that the editor with current plot instance is closed.
   */
  fun isEditorHidden(): Boolean {
    // Reports false when there is no component.
    return component?.isHidden ?: false
  }

  /**
   * Disposes the editor component.
   */
  fun disposeComponent() {
    component?.closeEditor()
  }

  /**
   * Reinits the editor component.
   */
  fun reinitComponent() {
    component?.reinitEditor()
  }
}
