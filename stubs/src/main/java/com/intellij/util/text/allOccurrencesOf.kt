// Stand-in for the host IDE's API (not rebuilt): text helpers.
@file:JvmName("TextKt")
package com.intellij.util.text

/** The start offsets of every (non-overlapping) occurrence of [pattern]. */
fun CharSequence.allOccurrencesOf(pattern: String): Sequence<Int> = sequence {
  if (pattern.isEmpty()) return@sequence
  var i = indexOf(pattern)
  while (i >= 0) {
    yield(i)
    i = indexOf(pattern, i + pattern.length)
  }
}
