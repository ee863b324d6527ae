// Stand-in for the host's remote-UI (Lux) conversions (not rebuilt): AWT geometry and cursors to and from the Lx models.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point

fun LxPoint.fromLxInt(): Point = Point(Math.round(x).toInt(), Math.round(y).toInt())
fun Point.toLx(): LxPoint = LxPoint(x.toDouble(), y.toDouble())
fun Dimension.toLx(): LxSize = LxSize(width, height)
fun Cursor.toLx(): LxCursor = LxCursor(type)
