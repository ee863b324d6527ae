// Stand-in for the rd framework's generated UI models (not rebuilt): a tool window as a client shows it.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty

enum class BeToolWindowState { Hidden, Shown, Active }
enum class BeToolWindowPosition { Left, Right, Bottom, Top }
class BeToolWindowTitle(initial: String) { val text = RdProperty(initial) }

class BeToolWindow(val title: BeToolWindowTitle, val position: BeToolWindowPosition, val canCloseContents: Boolean, val sideTool: Boolean) {
  val state = RdOptionalProperty<BeToolWindowState>()
}
