/*
 * Declares a single accessor for content as raw bytes.
 */
package com.intellij.python.scientific.figures

/** Something whose content can be saved as bytes (a plot's image). */
interface WithBinaryContent {
  fun getBytes(): ByteArray
}
