// Stand-in for the host IDE's API (not rebuilt): the text of a console line.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  @JvmStatic fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    val end = if (lineNumber + 1 < document.lineCount) document.getLineStartOffset(lineNumber + 1) else document.textLength
    val text = document.text.substring(start, end)
    return if (includeEol) text else text.removeSuffix("\n").removeSuffix("\r")
  }
}
