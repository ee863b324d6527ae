// Stand-in for the rd platform (not rebuilt): AWT text rendering hints to and from the protocol's values.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntialiasing
import java.awt.RenderingHints

private val antialiasingHints = mapOf(
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF to LxTextAntialiasing.Off,
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON to LxTextAntialiasing.Greyscale,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB to LxTextAntialiasing.SubpixelHrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR to LxTextAntialiasing.SubpixelHbgr,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB to LxTextAntialiasing.SubpixelVrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR to LxTextAntialiasing.SubpixelVbgr,
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP to LxTextAntialiasing.Gasp,
  RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT to LxTextAntialiasing.Default,
)

fun textAntiAliasingHintToLx(hint: Any?): LxTextAntialiasing = antialiasingHints[hint] ?: LxTextAntialiasing.Default

fun LxTextAntialiasing.toAwtHint(): Any = antialiasingHints.entries.first { it.value == this }.key

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any = if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
