// Stand-in for the rd UI DSL (not rebuilt): margins from left/top/right/bottom insets.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeMargin

class BeMarginsBuilder {
  companion object {
    fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargin = BeMargin(top, left, bottom, right)
  }
}
