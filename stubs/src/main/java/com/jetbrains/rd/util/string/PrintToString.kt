// Stand-in for the rd framework (not rebuilt): printing values for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  null -> "<null>"
  is java.nio.ByteBuffer -> "ByteBuffer(position=${position()}, limit=${limit()}, capacity=${capacity()})"
  else -> toString()
}
