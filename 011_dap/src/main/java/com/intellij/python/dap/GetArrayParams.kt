/*
 * Bundles the thread and frame ids, row and column window, format and variable name of one array
 * request.
 */
package com.intellij.python.dap

internal data class GetArrayParams(
  val threadId: Long,
  val frameId: Long,
  val rowOffset: Int,
  val colOffset: Int,
  val rows: Int,
  val cols: Int,
  val format: String,
  val variableName: String,
)
