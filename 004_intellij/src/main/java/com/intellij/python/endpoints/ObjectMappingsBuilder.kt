/*
 * Collects attachments, handlers and named references under each ObjectUID into storage that is
 * created on first use, then hands the whole map out through build().
 */
package com.intellij.python.endpoints

open class ObjectMappingsBuilder {
  data class ObjectMappingsStorage(
    override val attachments: MutableList<RouterAttachment> = mutableListOf(),
    override val httpHandlers: MutableList<HttpHandler> = mutableListOf(),
    override val namedReferences: MutableMap<String, PsiFileAnchor> = mutableMapOf(),
  ) : ObjectMappings

  /**
   * withDefault makes getValue create and insert an empty storage for an unseen key, so each add
   * method writes without checking; a plain get still returns null.
   */
  private val data: MutableMap<ObjectUID, ObjectMappingsStorage> = with(mutableMapOf<ObjectUID, ObjectMappingsStorage>()) {
    withDefault { getOrPut(it) { ObjectMappingsStorage() } }
  }

  fun addAttachment(objectUID: ObjectUID, routerAttachment: RouterAttachment) {
    data.getValue(objectUID).attachments.add(routerAttachment)
  }

  fun addHttpHandler(objectUID: ObjectUID, httpHandler: HttpHandler) {
    data.getValue(objectUID).httpHandlers.add(httpHandler)
  }

  fun addNamedReference(objectUID: ObjectUID, name: String, reference: PsiFileAnchor) {
    // A repeated name replaces the earlier anchor.
    data.getValue(objectUID).namedReferences[name] = reference
  }

  /**
   * Returns the same mutable map, so later add calls stay visible to the caller.
   */
  fun build(): Map<ObjectUID, ObjectMappings> = data
}
