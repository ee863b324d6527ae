/*
 * A plot tab label that puts its icon to the right of the text and requests a fixed 100 by 80
 * size, scaled by JBUIScale.
 */
package com.intellij.python.scientific.ui

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.scale.JBUIScale
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.ui.tabs.impl.TabLabel

import java.awt.Dimension

class PyPlotsTabLabel(tabs: JBTabsImpl, info: TabInfo) : TabLabel(tabs, info) {

  init {
    // Any other type of label component keeps its default icon placement.
    if (this.labelComponent is SimpleColoredComponent) {
      (this.labelComponent as SimpleColoredComponent).setIconOnTheRight(true)
    }
  }

  override fun getPreferredSize(): Dimension {
    return Dimension(JBUIScale.scale(100), JBUIScale.scale(80))
  }
}
