/*
 * Read-only view of the attachments, HTTP handlers and named file anchors recorded for one object.
 */
package com.intellij.python.endpoints

interface ObjectMappings {
  val attachments: List<RouterAttachment>
  val httpHandlers: List<HttpHandler>
  val namedReferences: Map<String, PsiFileAnchor>
}
