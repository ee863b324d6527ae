/*
 * Declares what every plot exposes: the tab it is shown in.
 */
package com.intellij.python.scientific.figures

import com.intellij.ui.tabs.TabInfo

/** A plot shown in the plots tool window: its tab (the tab's component shows the plot). */
interface Figure {
  val tabInfo: TabInfo
}
