// Stand-in for the rd UI DSL (not rebuilt): sizes back to unscaled pixels (the stand-in's UI scale is 1).
package com.jetbrains.rd.ui.bedsl.util

class BeUtil {
  companion object {
    fun descale(value: Int): Int = value
  }
}
