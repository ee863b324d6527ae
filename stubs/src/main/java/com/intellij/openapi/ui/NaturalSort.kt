// Stand-in for the host IDE's API (not rebuilt): natural ordering of texts (numbers compared by value).
@file:JvmName("NaturalSortKt")
package com.intellij.openapi.ui

private val CHUNK = Regex("\\d+|\\D+")

private fun naturalCompare(a: String, b: String): Int {
  val x = CHUNK.findAll(a).map { it.value }.toList()
  val y = CHUNK.findAll(b).map { it.value }.toList()
  for (i in 0 until minOf(x.size, y.size)) {
    val p = x[i]; val q = y[i]
    val c = if (p[0].isDigit() && q[0].isDigit()) p.toBigInteger().compareTo(q.toBigInteger()) else p.compareTo(q, ignoreCase = true)
    if (c != 0) return c
  }
  return x.size - y.size
}

fun <T> Iterable<T>.naturalSorted(): List<T> = sortedWith { a, b -> naturalCompare(a.toString(), b.toString()) }
