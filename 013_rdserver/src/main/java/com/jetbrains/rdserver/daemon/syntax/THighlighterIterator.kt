/*
 * Declares a cursor over highlighters. A caller reads the current item's range, keys and value,
 * calls advance until atEnd, and then calls dispose.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters in document order: the current one's range, attribute keys and value. */
interface THighlighterIterator<T> {
  fun atEnd(): Boolean
  fun getStart(): Int
  fun getEnd(): Int
  fun getTextAttributesKeys(): Array<TextAttributesKey>
  fun getCurrent(): T
  fun advance()
  fun dispose()
}
