package com.intellij.python.endpoints

/**
 * Routing node for a [qualifiedName] that could not be resolved to a known router.
 */
data class UnknownHttpRouter(override val qualifiedName: String) : HttpRoutingNode {
  /**
   * Empty because an unresolved router contributes no path segment of its own.
   */
  override val path: String = ""
  /**
   * Always null, since no PSI element backs an unresolved name.
   */
  override val pointer: Nothing? = null

}
