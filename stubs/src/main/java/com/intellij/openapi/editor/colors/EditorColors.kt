// Stand-in for the host IDE's API (not rebuilt): colour schemes (keys to text attributes) and the code-insight keys.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme(val name: String) {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()
  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]
  fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }
  fun attributeKeys(): Set<TextAttributesKey> = attributes.keys
}

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme("Default")
  companion object {
    private val shared by lazy { EditorColorsManager() }
    @JvmStatic fun getInstance(): EditorColorsManager = shared
  }
}

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}
