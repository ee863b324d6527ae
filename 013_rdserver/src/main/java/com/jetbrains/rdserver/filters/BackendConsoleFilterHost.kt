package com.jetbrains.rdserver.filters

import com.intellij.execution.ui.tryRecoverConsoleTextAttributesKey
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/**
 * Returns the console key associated with the attributes, if one can be recovered.
 */
private fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes): TextAttributesKey? =
  tryRecoverConsoleTextAttributesKey(attributes)
