/*
 * Compares an old and a new highlighter iterator in one merge-style walk, collecting highlighters
 * found on only one side or differing in range or attribute keys. toList drains an iterator into a
 * list and then disposes it.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>) : Pair<List<TOld>, List<TNew>> {
  val oldResult = mutableListOf<TOld>()
  val newResult = mutableListOf<TNew>()
  while (!old.atEnd() || !iterator.atEnd()) {
    // Old highlighters starting before the current new one have no counterpart and are reported as
    // old-only.
    while (!old.atEnd() && (iterator.atEnd() || old.getStart() < iterator.getStart())) {
      oldResult.add(old.getCurrent())
      old.advance()
    }

    // New highlighters ending before the current old one are reported as new-only; for example,
    // old 0..5 against new 0..3 emits 0..3.
    while (!iterator.atEnd() && (old.atEnd() || old.getEnd() > iterator.getEnd())) {
      newResult.add(iterator.getCurrent())
      iterator.advance()
    }

    // Once either side is exhausted, the inner loops drain the other side on the next pass.
    if (old.atEnd() || iterator.atEnd())
      continue

    // Matching highlighters are skipped; differing ones are reported on both sides
    if (old.getStart() != iterator.getStart() || old.getEnd() != iterator.getEnd() ||
        !old.getTextAttributesKeys().contentEquals(iterator.getTextAttributesKeys())) {
      oldResult.add(old.getCurrent())
      newResult.add(iterator.getCurrent())
    }
    iterator.advance()
    old.advance()
  }

  assert(old.atEnd() && iterator.atEnd())
  return Pair(oldResult, newResult)
}

fun <T> THighlighterIterator<T>.toList() : List<T> {
  try {
    val result = mutableListOf<T>()
    while (!atEnd()) {
      result.add(getCurrent())
      advance()
    }

    return result
  }
  finally {
    // Runs even if reading throws, so the iterator is released in every case.
    dispose()
  }
}
