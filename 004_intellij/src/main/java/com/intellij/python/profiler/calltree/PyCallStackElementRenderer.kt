/*
 * Renderer for Python call stack elements. The label uses the full name, while text inside a node
 * is only the method name. That name is shortened with an ellipsis to fit the node's width, which
 * is measured using the text's average character width.
 */
package com.intellij.python.profiler.calltree

import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.NativeCallStackElementRenderer
import java.awt.FontMetrics
import java.awt.geom.Rectangle2D

class PyCallStackElementRenderer : NativeCallStackElementRenderer() {
  @NlsSafe
  override fun getText(node: BaseCallStackElement): String = node.fullName()

  override fun fillTextInsideNode(node: BaseCallStackElement, rect: Rectangle2D, fontMetrics: FontMetrics): String {
    return fitTextToRect(node.toString(), rect, fontMetrics)
  }

  companion object {

    private fun fitTextToRect(text: String, rect: Rectangle2D, fontMetrics: FontMetrics): String {
      val availableWidth = rect.width
      // For example, a 100-pixel rectangle and an 8-pixel average width give 13 characters (100/8
      // = 12.5 rounds to 13); at least one character is kept.
      val charsInWidth = Math.round(availableWidth / averageCharWidth(text, fontMetrics)).toInt().coerceAtLeast(1)
      return StringUtil.shortenTextWithEllipsis(text, charsInWidth, 0, true)
    }

    private fun averageCharWidth(text: String, fontMetrics: FontMetrics): Double {
      return text.chars().map(fontMetrics::charWidth).average().asDouble
    }
  }
}
