/*
 * Identifies a profiled function by file, name and line.
 */
package com.intellij.python.profiler

import com.intellij.openapi.util.NlsSafe

interface CallFunc {
  open val file: @NlsSafe String
  open val name: @NlsSafe String
  open val line: Int
}
