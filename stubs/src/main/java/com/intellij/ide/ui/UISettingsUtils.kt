// Stand-in for the host IDE's API (not rebuilt): UI scale settings.
package com.intellij.ide.ui

class UISettingsUtils {
  /**
   * Fixed at 13 in this stub, whereas the IDE's value follows the editor font size and zoom.
   */
  val scaledEditorFontSize: Float = 13f

  companion object {
    private val INSTANCE = UISettingsUtils()

    @JvmStatic
    fun getInstance(): UISettingsUtils = INSTANCE
  }
}
