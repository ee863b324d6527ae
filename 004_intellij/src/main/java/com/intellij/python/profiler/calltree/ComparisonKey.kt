/*
 * Identifies a function by file path, name and line for equality checks.
 */
package com.intellij.python.profiler.calltree

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class ComparisonKey(
  val filePath: String,
  val functionName: String,
  val lineNumber: Int,
)
