// Stand-in for the rd UI DSL (not rebuilt): standard control sizes.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeFit

object BeControlSizes {
  /** Sized by the client to its content. */
  val defaultSize: BeControlSize = BeControlSizeFit
}
