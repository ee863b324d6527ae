package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import java.awt.Component

/**
 * Imagine settings panel for particular type of venv creation. It may have some global settings like "reuse",
 * and other panel-specific settings, in example url for remote. You need several text boxes for different purposes,
 * but only one should be shown to user at the same time
 */
interface TextBoxComposite {
  /**
   * Only one box is visible and active, i.e: sets value and gets it
   * @param textBox must be activated before really change text
   */
  fun <TextBox> activate(textBox: TextBox) where TextBox : TextAccessor, TextBox : Component

}
