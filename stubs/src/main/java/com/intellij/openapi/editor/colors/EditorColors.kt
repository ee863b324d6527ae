// Stand-in for the host IDE's API (not rebuilt): colour schemes (keys to text attributes) and the code-insight keys.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme(val name: String) {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()
  /**
   * Only attributes set on this scheme are found, and an unset key gives null; the platform's
   * schemes go on to the key's fallback.
   */
  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]
  fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }
  fun attributeKeys(): Set<TextAttributesKey> = attributes.keys
  private val colors = ConcurrentHashMap<ColorKey, java.awt.Color>()
  /** The colour set for the key, else its default. */
  fun getColor(key: ColorKey): java.awt.Color? = colors[key] ?: key.defaultColor
  fun setColor(key: ColorKey, color: java.awt.Color) { colors[key] = color }
  val fontPreferences = FontPreferences()
}

/** The editor font of a scheme: family, size, and the faces used for regular and bold text. */
class FontPreferences {
  @Volatile var fontFamily: String = "JetBrains Mono"
  @Volatile var regularSubFamily: String? = null
  @Volatile var boldSubFamily: String? = null
  private val sizes = ConcurrentHashMap<String, Float>()
  fun getSize2D(family: String): Float = sizes[family] ?: 13f
  fun setSize2D(family: String, size: Float) { sizes[family] = size }
}

/** Told when the global colour scheme changes. */
fun interface EditorColorsListener { fun globalSchemeChange(scheme: EditorColorsScheme?) }

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme("Default")
  companion object {
    private val shared by lazy { EditorColorsManager() }
    @JvmStatic fun getInstance(): EditorColorsManager = shared
    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)
  }
}

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
  @JvmField val LINE_FULL_COVERAGE: TextAttributesKey = TextAttributesKey.createTextAttributesKey("LINE_FULL_COVERAGE")

  init {
    // the default scheme's attributes of covered lines (a green error stripe)
    EditorColorsManager.getInstance().globalScheme.setAttributes(LINE_FULL_COVERAGE, TextAttributes().apply { errorStripeColor = java.awt.Color(0x6A, 0xAB, 0x73) })
  }
}
