/*
 * Holds one router in the routing tree: its mount and prefix paths, its endpoint handlers, and a
 * routing table set after construction.
 */
package com.intellij.python.endpoints

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class HttpRouter(
  override val pointer: SmartPsiElementPointer<PsiElement>?,
  override val qualifiedName: String,
  val title: String,
  val root: Boolean,
  val defaultMountPath: String,
  val prefixPath: String,
  val endpointHandlers: List<HttpEndpointHandler>,
) : HttpRoutingNode {

  /**
   * Must be assigned before any read, or Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var routingTable: List<RoutingTableRecord>

  override val path: String get() = prefixPath

  /**
   * A name like "app.router.2", ending in a dot and digits, gets no gutter actions whatever the
   * inherited check says.
   */
  override fun hasGutterActions() = !qualifiedName.matches(STUB_ELEMENT_REGEX) && super.hasGutterActions()

  companion object {
    val STUB_ELEMENT_REGEX: Regex = """^.*\.\d+$""".toRegex()
  }
}
