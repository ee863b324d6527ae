/*
 * Carries a table command, its type, the thread and frame ids, and an optional parameters map that
 * defaults to null.
 */
package com.intellij.python.dap

internal data class GetTableParams(
  val threadId: Long,
  val frameId: Long,
  val command: String,
  val commandType: String,
  val parametersJson: Map<String, Any>? = null
)
