// Stand-in for the host IDE's API (not rebuilt): a look and feel made from a UI theme, with the editor scheme it brings.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  open val name: String get() = theme.name
  /**
   * Always null in this stub, whereas the IDE's class gives the editor scheme the theme names.
   */
  open val editorSchemeId: String? get() = null
}
