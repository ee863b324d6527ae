/*
 * Wraps the single string result returned for a table request.
 */
package com.intellij.python.dap

internal data class GetTableResult(
  val result: String,
)
