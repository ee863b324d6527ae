// Stand-in for the host IDE's API (not rebuilt): the command group of edits of one document.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document, val groupId: Any) {
  companion object { @JvmStatic fun noneGroupId(document: Document) = DocCommandGroupId(document, Any()) }
}
