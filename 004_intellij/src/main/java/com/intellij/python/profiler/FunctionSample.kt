/*
 * Holds a sampled function's name, line and file behind the Sample properties. A sample counts as
 * visible only when it has a function name; line and file may be null either way.
 */
package com.intellij.python.profiler

class FunctionSample: Sample {
  private val funname: String?
  private val funline: Int?
  val filename: String?

  constructor(funname: String?, funline: Int?, filename: String?) {
    this.funname = funname
    this.funline = funline
    this.filename = filename
  }

  override val name: String?
    get() = funname

  override val file: String?
    get() = this.filename

  override val line: Int?
    get() = this.funline

  override val isVisible: Boolean
    get() = funname != null
}
