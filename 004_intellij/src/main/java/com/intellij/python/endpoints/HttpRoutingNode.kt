/*
 * Sealed root for routing tree nodes, each with a qualified name.
 */
package com.intellij.python.endpoints

sealed interface HttpRoutingNode : PathElement {
  val qualifiedName: String
}
