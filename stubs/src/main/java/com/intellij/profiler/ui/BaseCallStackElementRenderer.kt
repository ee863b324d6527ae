// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.ui

import com.intellij.profiler.api.BaseCallStackElement
import java.awt.FontMetrics
import java.awt.geom.Rectangle2D

abstract class BaseCallStackElementRenderer {
  open fun getText(node: BaseCallStackElement): String = node.toString()

  open fun fillTextInsideNode(node: BaseCallStackElement, rect: Rectangle2D, fontMetrics: FontMetrics): String = getText(node)
}
