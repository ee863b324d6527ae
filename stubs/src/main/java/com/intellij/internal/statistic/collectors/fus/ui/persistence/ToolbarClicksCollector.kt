// Stand-in for the host IDE's API (not rebuilt): usage statistics of toolbar clicks (kept in memory, sent nowhere).
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  val clicks = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()
  @JvmStatic fun record(action: AnAction, place: String, inputEvent: InputEvent?, dataContext: DataContext) {
    clicks.add(action.javaClass.name to place)
  }
}
