/*
 * Wraps the single string result returned for an array request.
 */
package com.intellij.python.dap

internal data class GetArrayResult(
  val result: String,
)
