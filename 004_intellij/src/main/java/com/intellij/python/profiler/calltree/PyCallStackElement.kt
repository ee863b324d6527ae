/*
 * Python stack frame element with an optional file path, a method name and a line. It builds a
 * full display name and a comparison key from these.
 */
package com.intellij.python.profiler.calltree

import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.api.BaseCallStackElement
import java.nio.file.Path
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class PyCallStackElement(
  val path: Path? = null,
  private val method: String,
  val line: Int,
) : BaseCallStackElement() {

  @NlsSafe
  override fun fullName(): String {
    return buildString {
      append(path?.let { "$it/" } ?: ROOT_DIR)
      append(method)
      append(":$line")
    }
  }

  @NlsSafe
  override fun toString(): String = method

  fun getComparisonKey(): ComparisonKey {
    val s = path?.toString() ?: ROOT_DIR
    return ComparisonKey(s, method, line)
  }

  companion object {
    private const val ROOT_DIR = "~/"
  }
}
