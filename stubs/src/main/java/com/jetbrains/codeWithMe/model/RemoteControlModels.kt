// Stand-in for the rd framework's generated remote-control models (not rebuilt): an unattended-host session as the protocol shares it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdProperty

/** A graphics device (screen) of the client: its id and bounds. */
data class RemoteGraphicsDeviceModel(val id: String, val x: Int, val y: Int, val width: Int, val height: Int)

class RemoteControlSession {
  /** A link the host asks the client to open. */
  val showUrl = com.jetbrains.rd.framework.impl.RdSignal<String>()
  val graphicsDevices = RdProperty<List<RemoteGraphicsDeviceModel>>(emptyList())
  /** How the client renders text, with the font metrics the host should lay text out with. */
  val textRenderingProperties = RdProperty<RemoteTextRenderingProperties?>(null)
  /** More font metrics, for fonts the host drew with metrics the client had not sent. */
  val additionalFontMetrics = com.jetbrains.rd.framework.impl.RdSignal<List<FontMetrics>>()
}

enum class FontType { UI, Editor, Monospaced }
/** Text antialiasing as the protocol carries it. */
enum class LxTextAntialiasing { Off, Greyscale, SubpixelHrgb, SubpixelHbgr, SubpixelVrgb, SubpixelVbgr, Gasp, Default }
/** Which font, size, screen scale and rendering hints a set of metrics is for. */
data class FontMetricsKey(val fontType: FontType, val style: Int, val fontSize: Float, val monitorScale: Float,
                          val antiAliasing: LxTextAntialiasing, val fractionalMetrics: Boolean)
/** Advances of the first 128 code points, of a CJK ideograph and of a Hangul syllable. */
class CharacterAdvances(val latin: FloatArray, val cjk: Float, val korean: Float)
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)
class RemoteTextRenderingProperties(val uiAntialiasing: LxTextAntialiasing, val uiFractionalMetrics: Boolean,
                                    val editorAntialiasing: LxTextAntialiasing, val editorFractionalMetrics: Boolean,
                                    val fontMetrics: List<FontMetrics>)

/** The client's part of a pair-programming connection model. */
class CodeWithMeConnectionExtModel {
  val clientUri = RdProperty<String?>(null)
}
