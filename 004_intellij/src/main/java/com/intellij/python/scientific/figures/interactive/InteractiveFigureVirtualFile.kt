/*
 * Stores the page text as the content of a read-only file named plot.html.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.testFramework.LightVirtualFile

/** An in-memory HTML page of an interactive plot. */
class InteractiveFigureVirtualFile(html: String) : LightVirtualFile("plot.html", null, html) {
  override fun isWritable(): Boolean = false
}
