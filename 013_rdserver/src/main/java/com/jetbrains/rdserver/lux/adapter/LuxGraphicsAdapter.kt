/*
 * Renders a streamed window into an off-screen image sized for the client's scale. Each Graphics
 * handed out counts as an operation, and flush sends the whole image as one frame of ARGB pixels,
 * but only when something was drawn. Color, background and font set here are applied to every
 * Graphics created afterwards. Disposing makes later flushes send nothing.
 */
package com.jetbrains.rdserver.lux.adapter

import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxDrawImageCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.image.BufferedImage
import kotlin.math.ceil
import kotlin.math.max

/** Draws a streamed window into a back buffer (scaled for the client's screen) and sends it to the client as a frame on flush. */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val window: Window, private val model: LxPanel) {
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private var color: Color = Color.BLACK
  private var background: Color = Color.WHITE
  private var font: Font? = null
  @Volatile private var operations = 0
  @Volatile private var disposed = false

  var backBuffer: BufferedImage = newBuffer(); private set

  /**
   * With no configuration set, the scale is 1.0.
   */
  private val scale get() = graphicsConfiguration?.defaultTransform?.scaleX ?: 1.0

  /**
   * Each side is at least 1, so a zero-sized window still gets a usable image.
   */
  private fun newBuffer() = ImageUtil.createImage(graphicsConfiguration, max(1, window.width), max(1, window.height), BufferedImage.TYPE_INT_ARGB)

  /** Graphics on the back buffer (made anew when the window was resized); each counts as a draw operation until the next flush. */
  fun createGraphics(): Graphics2D {
    // The buffer is expected in scaled pixels. At scale 1.5, a 100×50 window expects 150×75;
    // widening it to 101 expects 152 (ceil of 151.5), so the buffer is rebuilt and its content
    // dropped.
    if (backBuffer.width != ceil(max(1, window.width) * scale).toInt() || backBuffer.height != ceil(max(1, window.height) * scale).toInt()) {
      backBuffer = newBuffer()
    }
    // Counts Graphics objects handed out, not individual draw calls.
    operations++
    return backBuffer.createGraphics().also { g ->
      g.scale(scale, scale)
      g.color = color
      g.background = background
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics {
    val g = backBuffer.createGraphics()
    // Uses a temporary Graphics that is disposed at once and not counted as an operation.
    try { return g.getFontMetrics(font) } finally { g.dispose() }
  }

  fun setColor(c: Color) { color = c }
  fun setBackground(c: Color) { background = c }
  fun setFont(f: Font) { font = f }

  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    graphicsConfiguration = gc
    // Rebuilt right away, so whatever was drawn before is lost.
    backBuffer = newBuffer()
  }

  fun drawOperationsCollected(): Int = operations

  fun clear() { operations = 0 }

  /** Sends the back buffer to the client as one frame when anything was drawn since the last flush. */
  fun flush() {
    // Nothing is sent after dispose or when no Graphics was created since the last flush.
    if (disposed || operations == 0) return
    val image = backBuffer
    // Row-major ARGB ints, width × height of them; a 150×75 buffer sends 11,250 values.
    val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
    // The counter is reset before firing, so drawing done during the send counts toward the next
    // frame.
    clear()
    model.drawOperations.fire(listOf(LxDrawOperation(LxDrawImageCommand(image.width, image.height, pixels))))
  }

  fun dispose() {
    // After this, flush sends nothing, though createGraphics still works.
    disposed = true
    clear()
  }
}
