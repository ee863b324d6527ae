/*
 * Feeds two lists of fake highlighters through calculateDiff and checks the pair it returns: first
 * what to remove on the client, then what to add. The cases show that a highlighter with the same
 * start, end and key is left out. A change of key or of end gives one removal plus one addition.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rdserver.daemon.syntax.THighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import com.jetbrains.rdserver.daemon.syntax.toList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Syntax highlighting sent to clients is sent as a diff: what to remove on the client and what to add. */
class HighlightersDiffTest {
  private class H(val start: Int, val end: Int, val key: String) { override fun toString() = "$start-$end:$key" }

  /**
   * Walks its list by index. Start, end, keys and current read the item at i, so callers must
   * check atEnd first. dispose only records that it was called.
   */
  private class It(private val items: List<H>) : THighlighterIterator<H> {
    private var i = 0
    var disposed = false
    override fun atEnd() = i >= items.size
    override fun getStart() = items[i].start
    override fun getEnd() = items[i].end
    override fun getTextAttributesKeys() = arrayOf(TextAttributesKey.createTextAttributesKey(items[i].key))
    override fun getCurrent() = items[i]
    override fun advance() { i++ }
    override fun dispose() { disposed = true }
  }

  /**
   * Fresh iterators each call; both lists come back as strings like 4-9:STRING so they compare
   * plainly.
   */
  private fun diff(old: List<H>, new: List<H>) = calculateDiff(It(old), It(new)).let { (o, n) -> o.map(H::toString) to n.map(H::toString) }

  @Test
  fun `unchanged highlighters are not sent, changed and new ones are`() {
    val kw = H(0, 3, "KEYWORD"); val str = H(4, 9, "STRING"); val num = H(10, 12, "NUMBER")
    assertEquals(emptyList<String>() to emptyList<String>(), diff(listOf(kw, str), listOf(kw, str)))
    assertEquals(listOf("4-9:STRING") to listOf("4-9:COMMENT"), diff(listOf(kw, str), listOf(kw, H(4, 9, "COMMENT"))))
    assertEquals(emptyList<String>() to listOf("10-12:NUMBER"), diff(listOf(kw, str), listOf(kw, str, num)))
    // Dropping kw from the front yields only its removal; str, now first, is still not resent.
    assertEquals(listOf("0-3:KEYWORD") to emptyList<String>(), diff(listOf(kw, str), listOf(str)))
    // Shortening STRING from 4-9 to 4-7 counts as a change: the old range is removed and the new
    // one added.
    assertEquals(listOf("4-9:STRING") to listOf("4-7:STRING"), diff(listOf(kw, str), listOf(kw, H(4, 7, "STRING"))))
  }

  @Test
  fun `listing an iterator disposes it`() {
    val it = It(listOf(H(0, 1, "A"), H(1, 2, "B")))
    assertEquals(2, it.toList().size)
    assertTrue(it.disposed)
  }
}
