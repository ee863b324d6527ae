// Stand-in for the host IDE's API (not rebuilt): the centre of a rectangle.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

val Rectangle.center: Point get() = Point(x + width / 2, y + height / 2)
