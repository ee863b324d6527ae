// Stand-in for the host IDE's API (not rebuilt): message dialogs with options (Swing; headless: printed, the first option taken).
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon
import javax.swing.JOptionPane

open class MessagesService {
  open fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int = 0,
                             focusedOptionIndex: Int = -1, icon: Icon?, doNotAskOption: Any?): Int {
    if (java.awt.GraphicsEnvironment.isHeadless()) {
      System.err.println("$title: $message")
      return defaultOptionIndex
    }
    // The project, the focused index and doNotAskOption are ignored, so no "do not ask again" box
    // appears as in the IDE.
    return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon, options,
                                        options.getOrNull(defaultOptionIndex))
  }

  companion object {
    private val instance = MessagesService()
    @JvmStatic fun getInstance(): MessagesService = instance
  }
}
