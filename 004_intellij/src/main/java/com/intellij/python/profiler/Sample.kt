/*
 * Declares what a parsed sample name yields; createCallStatsList replaces a null name, file or
 * line with "", "" or -1.
 */
package com.intellij.python.profiler

/**
 * A function as a sampling profiler names it: name, file and line where known; invisible samples are left out of the call tree.
 */
interface Sample {
  val name: String?
  val file: String?
  val line: Int?
  val isVisible: Boolean
}
