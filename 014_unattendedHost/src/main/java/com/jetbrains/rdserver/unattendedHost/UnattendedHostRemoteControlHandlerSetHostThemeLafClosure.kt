/*
 * Wraps a UITheme as look-and-feel info that reports a chosen editor color scheme by name.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class UnattendedHostRemoteControlHandlerSetHostThemeLafClosure internal constructor(
  uiTheme: UITheme,
  private val scheme: EditorColorsScheme?
) : UIThemeLookAndFeelInfoImpl(uiTheme) {

  /**
   * Yields null when no scheme was passed in.
   */
  override val editorSchemeId: String?
    get() = scheme?.name
}
