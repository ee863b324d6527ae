// Stand-in for Compose (the maker's UI toolkit, not rebuilt): drawing on a component's Graphics2D.
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

class Stroke(val width: Float)

class DrawScope(private val g: java.awt.Graphics2D, val size: Size) : Density {
  private fun paint(color: Color) { g.color = java.awt.Color(color.argb.toInt(), true) }

  /**
   * Coordinates are truncated to whole pixels here; Compose draws at float precision.
   */
  fun drawRect(color: Color, topLeft: Offset, size: Size, style: Stroke) {
    paint(color); g.stroke = java.awt.BasicStroke(style.width)
    g.drawRect(topLeft.x.toInt(), topLeft.y.toInt(), size.width.toInt(), size.height.toInt())
  }

  fun drawLine(color: Color, start: Offset, end: Offset, strokeWidth: Float) {
    paint(color); g.stroke = java.awt.BasicStroke(strokeWidth)
    g.drawLine(start.x.toInt(), start.y.toInt(), end.x.toInt(), end.y.toInt())
  }
}
