/*
 * Gives clients default drawing properties for host highlighters: syntax layer 2000 and no error
 * stripe, the same for any key.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.RdTextAttributesKey

/** How highlighters the host registers are drawn on clients. */
object BackendHighlighterRegistrationsHost {
  /** The layer of syntax-level highlighting (as the editor's HighlighterLayer.SYNTAX). */
  const val SYNTAX_LAYER = 2000

  /** The properties of a highlighter with [key] that nothing else describes: syntax layer, not in the error stripe. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(SYNTAX_LAYER, false)
}

/**
 * The client model carries only the key's external name.
 */
fun TextAttributesKey.toModel(): RdTextAttributesKey = RdTextAttributesKey(externalName)
