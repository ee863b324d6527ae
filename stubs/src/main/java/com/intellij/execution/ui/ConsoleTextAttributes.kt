// Stand-in for the host IDE's API (not rebuilt): finds the console colour key whose attributes are these.
package com.intellij.execution.ui

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

fun EditorColorsScheme.tryRecoverConsoleTextAttributesKey(attributes: TextAttributes): TextAttributesKey? =
  attributeKeys().firstOrNull { it.externalName.startsWith("CONSOLE_") && getAttributes(it) == attributes }
