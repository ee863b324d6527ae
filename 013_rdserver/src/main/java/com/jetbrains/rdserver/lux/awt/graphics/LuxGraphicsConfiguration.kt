/*
 * Describes one client screen as an AWT GraphicsConfiguration with a fixed bounds rectangle and a
 * uniform scale. It is backed by its own raster device, and that device's only configuration is
 * this one. Equality uses the screen id, bounds and scale, so two instances built for the same
 * screen compare equal.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel
import java.util.Objects

/** A client's screen that streamed windows are shown on: its bounds in host coordinates and its scale. */
class LuxGraphicsConfiguration(val screenId: Int, private val screenBounds: Rectangle, val scale: Double) : GraphicsConfiguration() {
  /**
   * One device per configuration instance, not shared between screens.
   */
  private val screen = object : GraphicsDevice() {
    override fun getType() = TYPE_RASTER_SCREEN
    // The device id is "Lux:" followed by the screen id.
    override fun getIDstring() = "Lux:$screenId"
    override fun getConfigurations() = arrayOf<GraphicsConfiguration>(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration() = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = screen
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * The same factor on both axes; at scale 2.0, one user-space unit covers two device pixels each
   * way.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Returns a copy, so callers can't change the stored bounds.
   */
  override fun getBounds(): Rectangle = Rectangle(screenBounds)

  /**
   * Compares the bounds by value, so a moved or resized screen gives a different configuration.
   */
  override fun equals(other: Any?) = other is LuxGraphicsConfiguration && other.screenId == screenId && other.screenBounds == screenBounds && other.scale == scale
  override fun hashCode() = Objects.hash(screenId, screenBounds, scale)
  override fun toString() = "LuxGraphicsConfiguration($screenId, $screenBounds, x$scale)"
}
