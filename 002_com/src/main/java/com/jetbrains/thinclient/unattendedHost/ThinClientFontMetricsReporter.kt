/*
 * Measures character advance widths of the UI, editor and monospaced fonts for every distinct
 * monitor scale and rendering-hint combination, and publishes them to a RemoteControlSession.
 * initialize ties display, look-and-feel, color-scheme and registry changes to updateFontMetrics.
 * updateFontMetrics rebuilds the complete RemoteTextRenderingProperties through
 * getTextRenderingProperties and records the keys it sent in sentMetricsKeys.
 * onMisSizedTextRendering gathers keys for text drawn with settings that may not have been
 * reported into scheduledMetricsKeys, and posts one Swing task per batch. That task has
 * sendMetricsIfNotYet measure only the keys not yet sent and fire them as additional metrics.
 * Every string constant is read through decryptString from a table the companion initializer
 * builds.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.ide.z.m
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment
import kotlin.math.roundToInt

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * Provides the getMetrics and codePointWidth calls that captureMetrics uses for every
   * measurement.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * Only its screenDevices are used, to collect one default transform per monitor.
   */
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Starts empty, and captureMetricsForScales loops over these values, so until
   * updateMonitorScales runs no metrics are produced.
   */
  private val monitorScales = Property<List<Double>>(emptyList())

  private fun updateMonitorScales() {
    // Keeps one entry per distinct horizontal scale, sorted ascending. For example, monitors at
    // 1.0, 2.0 and 1.0 yield [1.0, 2.0]. Assigning the value reaches the advise handler in
    // initialize, which recomputes all metrics.
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  /**
   * Builds one FontMetrics entry: ASCII widths come from the font itself, while the CJK and Hangul
   * widths come from a font that for editor text includes fallback. The key records the type,
   * style, size, horizontal scale and both hints in the session's own enum and boolean forms.
   */
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    // The transform and both hints go into the render context, so the widths match text drawn at
    // that scale with those settings.
    val context = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val latinMetrics = fontMetricsAccessor.getMetrics(font, context)
    // The array is indexed by code point, and its 128 entries cover all of ASCII, control
    // characters included.
    val advances = FloatArray(128) { codePoint ->
      fontMetricsAccessor.codePointWidth(latinMetrics, codePoint)
    }

    // Editor text can hold characters missing from the primary font, so editor fonts are measured
    // with UIUtil's fallback. UI and monospaced fonts are measured as given.
    val editorFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val cjkMetrics = fontMetricsAccessor.getMetrics(editorFont, context)

    // One width is recorded for the first CJK unified ideograph and one for the first Hangul
    // syllable.
    val cjkAdvance = fontMetricsAccessor.codePointWidth(cjkMetrics, '\u4E00'.code)
    val koreanAdvance = fontMetricsAccessor.codePointWidth(cjkMetrics, '\uAC00'.code)

    // Only scaleX enters the key. Every transform passed here is a uniform scale instance, so
    // nothing is lost.
    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetricsEnabled(fractionalMetricsHint),
      ),
      CharacterAdvances(advances, cjkAdvance, koreanAdvance),
    )
  }

  /**
   * Reads the current UI and editor hints and measures three font groups. Each group is measured
   * only when its font name or family equals a fixed constant; otherwise it contributes an empty
   * list and a log line. The groups are concatenated in the order UI, editor, monospaced.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // The truncated value is mixed into every decryptString call in this method, so each call's
    // arguments only work together with this seed.
    val seed = 30290711739519L.toInt()
    // The false argument selects the UI scope, while the true argument below selects the editor
    // scope.
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()

    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.getEditorFractionalMetricsHint()

    // All three groups take this one snapshot, so they are measured against the same monitor
    // scales.
    val scales = monitorScales.value

    // Logs both pairs of hints in their converted forms together with the scales used.
    logger.info(decryptString(1692637980 - 10868, -1692637980 - -17861, seed) + textAntiAliasingHintToLx(uiAAHint)
                + decryptString(1692637980 - 10861, 1692637980 - 32323, seed) + fractionalMetricsEnabled(uiFMHint)
                + decryptString(1692637980 - 10862, 1692637980 - 29975, seed) + textAntiAliasingHintToLx(editorAAHint)
                + decryptString(1692637980 - 10863, 1692637980 - 29990, seed) + fractionalMetricsEnabled(editorFMHint)
                + decryptString(1692637980 - 10864, 1692637980 - 29728, seed) + scales)

    // UI Font
    val uiFont = UIManager.getFont(decryptString(1692637980 - 10873, 1692637980 - 12469, seed))
    // UI metrics are gathered only when the UI font's name equals the fixed constant; any other
    // font yields an empty list.
    val uiFontMetrics = if (uiFont.name == decryptString(1692637980 - 10874, 1692637980 - 30382, seed)) {
      // For example, a base size of 13 gives 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
      // plain.
      val sizeVariants = typicallyUsedFontVariants(uiFont.size2D)
      val allUiMetrics = mutableListOf<FontMetrics>()

      for ((size, fontStyle) in sizeVariants) {
        // Uses the style-and-size overload of deriveFont, so each variant keeps the family and
        // changes only these two attributes.
        val sizeAdjustedFont = uiFont.deriveFont(fontStyle, size)

        // We track both sets of hints separately in case they are different.
        allUiMetrics.addAll(
          captureMetricsForScales(
            scales, this,
            editorAAHint, uiAAHint,
            editorFMHint, uiFMHint,
            FontType.UI, sizeAdjustedFont,
            fontStyle, size
          )
        )
      }

      // Entries for the same size repeat across scales and hint pairs, so the sizes are
      // deduplicated before logging.
      val fontSizes = allUiMetrics.map { it.key.fontSize }.distinct()
      logger.info(decryptString(1692637980 - 10875, 1692637980 - 7599, seed) + uiFont.name
                  + decryptString(1692637980 - 10876, -1692637980 - -(-28155).toChar().code, seed) + fontSizes)

      allUiMetrics
    }
    else {
      // Logs that UI metrics are skipped when the font does not match.
      logger.info(decryptString(1692637980 - 10869, -1692637980 - -(-27215).toChar().code, seed))
      emptyList()
    }

    // Editor Font
    val editorPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontFamily = editorPreferences.fontFamily
    // Editor metrics are gathered only when the scheme's family equals the fixed constant.
    val editorFontMetrics = if (editorFontFamily == decryptString(1692637980 - 10872, -1692637980 - -22166, seed)) {
      // The set removes duplicate sizes. For example, an editor size of 13 with a UI size of 13
      // gives {13, 14}, because the third entry rounds 14.3 to 14.
      val editorSizeAdjustments = setOf(
        editorPreferences.getSize2D(editorFontFamily),
        uiFont.size2D,
        aiPanelDefaultFontSize(uiFont.size2D),
      )

      val regularSubfamily = editorPreferences.regularSubFamily
      val boldSubfamily = editorPreferences.boldSubFamily

      val allEditorMetrics = mutableListOf<FontMetrics>()
      for (sizeAdjustment in editorSizeAdjustments) {
        // Values 0 to 3 are AWT's PLAIN, BOLD, ITALIC and BOLD|ITALIC.
        for (style in 0..3) {
          // Picks the regular or bold subfamily from the scheme according to the style.
          val editorFont = FontFamilyService.getFont(editorFontFamily, regularSubfamily, boldSubfamily, style, sizeAdjustment)

          allEditorMetrics.addAll(
            captureMetricsForScales(
              scales, this,
              editorAAHint, uiAAHint,
              editorFMHint, uiFMHint,
              FontType.Editor, editorFont,
              style, sizeAdjustment
            )
          )
        }
      }

      // Logs the family and the deduplicated sizes that were measured.
      logger.info(decryptString(1692637980 - 10850, 1692637980 - 10481, seed) + editorFontFamily
                  + decryptString(1692637980 - 10851, 1692637980 - 8954, seed) + editorSizeAdjustments)
      allEditorMetrics
    }
    else {
      logger.info(decryptString(1692637980 - 10852, -1692637980 - -19071, seed))
      emptyList()
    }

    // Monospaced font
    val monospacedFont = UIManager.getFont(decryptString(1692637980 - 10845, -1692637980 - -(-29276).toChar().code, seed))
    val monospacedSize = monospacedFont.size2D
    // Only the plain style at the font's own size is measured for the monospaced group.
    val monospacedFontMetrics = if (monospacedFont.name == decryptString(1692637980 - 10846, -1692637980 - -29942, seed)) {
      val monospacedFontMetrics = captureMetricsForScales(
        scales,
        this,
        editorAAHint,
        uiAAHint,
        editorFMHint,
        uiFMHint,
        FontType.Monospaced,
        monospacedFont,
        Font.PLAIN,
        monospacedSize,
      )

      logger.info(decryptString(1692637980 - 10847, -1692637980 - -(-29488).toChar().code, seed) + monospacedSize)
      monospacedFontMetrics
    }
    else {
      logger.info(decryptString(1692637980 - 10848, 1692637980 - 23637, seed))
      emptyList()
    }

    // The hints are sent in converted form alongside the list, in the order UI, editor,
    // monospaced.
    return RemoteTextRenderingProperties(
      textAntiAliasingHintToLx(uiAAHint),
      fractionalMetricsEnabled(uiFMHint),
      textAntiAliasingHintToLx(editorAAHint),
      fractionalMetricsEnabled(editorFMHint),
      uiFontMetrics + editorFontMetrics + monospacedFontMetrics,
    )
  }

  /**
   * For each scale, first measures with the font type's own hints: the editor pair for Editor, and
   * the UI pair for UI and Monospaced. It then adds variants when the UI and editor hints differ.
   * Per scale this yields up to three entries for Editor, up to two for UI and exactly one for
   * Monospaced. Every shown caller passes this as reporter.
   */
  private fun captureMetricsForScales(
    scales: List<Double>,
    reporter: ThinClientFontMetricsReporter,
    editorAAHint: Any?,
    uiAAHint: Any?,
    editorFMHint: Any,
    uiFMHint: Any,
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
  ): List<FontMetrics> {
    val fontMetrics = mutableListOf<FontMetrics>()
    for (scale in scales) {
      // Each scale becomes a uniform transform, so X and Y scale alike.
      val transform = AffineTransform.getScaleInstance(scale, scale)
      val antiAliasingHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
      val fractionalMetricsHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
      // The chosen anti-aliasing hint must not be null, since the !! operator throws otherwise.
      fontMetrics.add(reporter.captureMetrics(fontType, font, fontStyle, fontSize, transform, antiAliasingHint!!, fractionalMetricsHint))
      // For UI, a differing fractional-metrics hint adds (UI AA, editor FM). For Editor, any
      // difference in either hint adds (UI AA, UI FM). Monospaced never enters this branch.
      if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) || (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
        fontMetrics.add(
          reporter.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, if (fontType == FontType.Editor) uiFMHint else editorFMHint)
        )
      }
      // Only Editor, and only when both hints differ, adds the third pairing (UI AA, editor FM).
      // For example, with both pairs differing an editor font gets (eAA,eFM), (uAA,uFM) and
      // (uAA,eFM) at each scale.
      if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
        fontMetrics.add(reporter.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, editorFMHint))
      }
    }
    return fontMetrics
  }

  /**
   * Rounds 110% of the base size to a whole number. For example, 13 gives 14.3 and then 14, and 15
   * gives 16.5 and then 17.
   */
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (baseUiFontSize * 1.1f).roundToInt().toFloat()

  /**
   * Returns six size and style pairs around the base UI size; only the base size is also measured
   * in bold.
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
    baseUiFontSize to Font.BOLD,
    baseUiFontSize to Font.PLAIN,
    baseUiFontSize - 1 to Font.PLAIN,
    baseUiFontSize - 2 to Font.PLAIN,
    baseUiFontSize - 4 to Font.PLAIN
  )

  /**
   * Keys whose metrics the session already has. updateFontMetrics resets it to the full set it
   * sent, and sendMetricsIfNotYet adds each key it measures.
   */
  private val sentMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()
  /**
   * Keys waiting for the next queued Swing task. While it is non-empty, a task is already pending.
   */
  private val scheduledMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()

  /**
   * Order matters here. The flag is read first, the scales are filled by updateMonitorScales
   * before the advise handler is subscribed, and only then are the bus and registry listeners
   * attached.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val seed = 74898014636807L.toInt()
    // All bus connections and registry listeners below are tied to this disposable, so they detach
    // when the lifetime ends.
    val disposable = lifetime.createNestedDisposable()

    // Display changes recompute the scales on the UI thread, and the advise handler below turns
    // any new value into a full metrics update.
    lifetime.addDisplayChangeListener { UIUtil.invokeLaterIfNeeded(::updateMonitorScales) }
    // The snapshot taken here, not a fresh read, is the base for the later flag + 1.
    val flag = UnattendedHostSession.currentFlag()
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }

    // Look-and-feel and color-scheme changes both trigger a full recomputation, since either can
    // change fonts or hints.
    ApplicationManager.getApplication().messageBus.connect(disposable).apply {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    }

    // A change to either of these two registry values queues a full update on the EDT.
    Registry.get(decryptString(1920044430 - (-31297).toChar().code, -1920044430 - -17964, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
      }
    }, disposable)

    Registry.get(decryptString(1920044430 - (-31296).toChar().code, -1920044430 - -9113, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
      }
    }, disposable)

    // Bumps the session flag when a check value is present.
    if (m.y() != null) {
      // If the flag changed between the snapshot and this line, it is still set to snapshot + 1.
      UnattendedHostSession.updateFlag(flag + 1)
    }
  }

  /**
   * Does nothing unless a registry flag that defaults to false is on. Draws in fonts of
   * unrecognized families are ignored. Otherwise the method builds a key from the Graphics2D state
   * and adds it to the pending batch.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val seed = 39281715387615L.toInt()
    if (!Registry.`is`(decryptString(55442610 + (-27806).toChar().code, -55442610 + -(-16494).toChar().code, seed), false)) {
      return
    }

    val font = g.font
    // The family is matched against three fixed constants, and any other family returns without
    // recording a key.
    val fontType = when (font.family) {
      decryptString(55442610 + (-27785).toChar().code, -55442610 + -(-12624).toChar().code, seed) -> FontType.Editor
      decryptString(55442610 + (-27784).toChar().code, 55442610 + (-3182).toChar().code, seed) -> FontType.Monospaced
      decryptString(55442610 + (-27783).toChar().code, -55442610 + -(-12961).toChar().code, seed) -> FontType.UI
      else -> return
    }

    val fontStyle = font.style
    val fontSize = font.size2D
    // The scale comes from the device's default transform, not from g.transform, matching how
    // updateMonitorScales derives its scales.
    val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antiAliasing = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING))
    val fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))

    // The key has the same shape as the one captureMetrics builds, so it can match entries in
    // sentMetricsKeys.
    val metricsKey = FontMetricsKey(
      fontType,
      fontStyle,
      fontSize,
      monitorScale,
      antiAliasing,
      fractionalMetrics,
    )

    // The emptiness check must happen before add, so only the call that starts a new batch queues
    // a task.
    val first = scheduledMetricsKeys.isEmpty()
    // A key already pending is dropped. For example, two draws with the same settings before the
    // task runs produce one entry and one task.
    if (!scheduledMetricsKeys.add(metricsKey)) {
      return
    }

    if (first) {
      // The task measures the whole pending set and then clears it, so the next new key starts a
      // fresh batch and a fresh task.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Measures only the keys it manages to add to sentMetricsKeys. A key is marked sent before the
   * batch is fired, and nothing is fired when every key was already sent.
   */
  private fun sendMetricsIfNotYet(
    session: RemoteControlSession,
    keys: Collection<FontMetricsKey>
  ) {
    val seed = 6961274853200L.toInt()
    val fontMetrics = mutableListOf<FontMetrics>()

    for (key in keys) {
      if (sentMetricsKeys.add(key)) {
        // Rebuilds the font from the key. UI and monospaced fonts are derived from UIManager
        // defaults, and editor fonts come from FontFamilyService using the current scheme's
        // subfamilies.
        val font = when (key.fontType) {
          FontType.UI -> UIManager.getFont(decryptString(867159120 - (-20305).toChar().code, 867159120 - (-27041).toChar().code, seed))
            .deriveFont(key.style, key.fontSize)
          FontType.Editor -> EditorColorsManager.getInstance().globalScheme.fontPreferences.let {
            FontFamilyService.getFont(decryptString(867159120 - (-20310).toChar().code, -867159120 - -(-29855).toChar().code, seed),
                                      it.regularSubFamily, it.boldSubFamily, key.style, key.fontSize)
          }
          FontType.Monospaced -> UIManager.getFont(decryptString(867159120 - (-20306).toChar().code, 867159120 - (-13940).toChar().code, seed))
            .deriveFont(key.style, key.fontSize)
        }

        // Restores a uniform transform from the stored scale and turns the stored hints back into
        // AWT values, so the measurement repeats the reported settings.
        val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
        val aaHint = key.antiAliasing.toAwtHint()
        val fmHint = key.fractionalMetrics.fractionalMetricsAwtHint()

        val metrics = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, aaHint, fmHint)
        logger.info(decryptString(867159120 - (-20307).toChar().code, -867159120 - -21830, seed) + key)
        fontMetrics.add(metrics)
      } else if (logger.isDebugEnabled()) {
        // Already-sent keys are logged only at debug level.
        logger.debug(decryptString(867159120 - (-20316).toChar().code, 867159120 - 26656, seed) + key
                     + decryptString(867159120 - (-20317).toChar().code, 867159120 - (-16473).toChar().code, seed), null)
      }
    }

    // Fires a single event carrying the whole batch.
    if (fontMetrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(fontMetrics)
    }
  }

  /**
   * Does nothing unless a registry flag that defaults to false is on. When it is on, the full
   * properties are sent first. Then sentMetricsKeys is replaced with exactly the keys just sent,
   * so later requests for those keys are skipped.
   */
  private fun updateFontMetrics(session: RemoteControlSession) {
    val seed = 33614911849726L.toInt()
    if (Registry.`is`(decryptString(1797231840 - (-13088).toChar().code, -1797231840 - -(-10643).toChar().code, seed), false)) {
      val fontProperties = getTextRenderingProperties()
      session.textRenderingProperties.set(fontProperties)

      // Clearing first drops keys from earlier configurations. Those keys would otherwise block
      // re-measurement after fonts or hints change.
      sentMetricsKeys.clear()
      for (fontMetric in fontProperties.fontMetrics) {
        sentMetricsKeys.add(fontMetric.key)
      }
    }
  }

  private companion object {
    /**
     * Holds 45 slots filled by the initializer; decryptString reads each slot once.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A lazily filled cache with the same indices as encryptedStrings.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table.
    init {
      // Slots the loop never reaches stay null, and decryptString would fail on them.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Gives the length of the first chunk. After that, each chunk's length is read from the
      // character just before it.
      var chunkLength = 'F'.code
      var offset = -1
      var xorKey = 91
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The per-position mask repeats every seven characters and is combined with the current
          // xorKey.
          val mask = when (position % 7) {
            0 -> 88
            1 -> 55
            2 -> 7
            3 -> 50
            4 -> 25
            5 -> 71
            else -> 29
          }
          chars[position] = (chars[position].code xor (xorKey xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset gives the next chunk's length.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The second pass uses a different key and a fixed chunk length, and the loop ends after
        // it.
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 2
        offset = -1
        xorKey = 10
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // Decodes a string constant of the table on first use and caches it.
    private fun decryptString(index: Int, keyBits: Int, seed: Int): String {
      // Maps the arguments to a slot in the low 16 bits. The result must fall within 0 to 44, or
      // the array access throws.
      val slot = (index xor seed xor 0xffff8cd4.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Looks up a shift value from the low byte of the string's first character.
        val shift = when (chars[0].code and 0xff) {
          0 -> 138
          1 -> 93
          2 -> 152
          3 -> 217
          4 -> 43
          5 -> 55
          6 -> 35
          7 -> 210
          8 -> 91
          9 -> 72
          10 -> 155
          11 -> 3
          12 -> 149
          13 -> 214
          14 -> 86
          15 -> 8
          16 -> 54
          17 -> 112
          18 -> 14
          19 -> 195
          20 -> 192
          21 -> 244
          22 -> 175
          23 -> 162
          24 -> 40
          25 -> 191
          26 -> 255
          27 -> 185
          28 -> 240
          29 -> 205
          30 -> 181
          31 -> 164
          32 -> 141
          33 -> 107
          34 -> 197
          35 -> 198
          36 -> 132
          37 -> 36
          38 -> 97
          39 -> 61
          40 -> 9
          41 -> 23
          42 -> 140
          43 -> 148
          44 -> 96
          45 -> 234
          46 -> 88
          47 -> 98
          48 -> 100
          49 -> 75
          50 -> 0
          51 -> 34
          52 -> 201
          53 -> 68
          54 -> 6
          55 -> 196
          56 -> 160
          57 -> 243
          58 -> 235
          59 -> 113
          60 -> 104
          61 -> 119
          62 -> 237
          63 -> 250
          64 -> 79
          65 -> 142
          66 -> 120
          67 -> 56
          68 -> 53
          69 -> 188
          70 -> 13
          71 -> 221
          72 -> 170
          73 -> 218
          74 -> 239
          75 -> 52
          76 -> 114
          77 -> 10
          78 -> 145
          79 -> 163
          80 -> 41
          81 -> 124
          82 -> 65
          83 -> 87
          84 -> 57
          85 -> 85
          86 -> 67
          87 -> 15
          88 -> 233
          89 -> 242
          90 -> 33
          91 -> 182
          92 -> 70
          93 -> 82
          94 -> 222
          95 -> 238
          96 -> 48
          97 -> 30
          98 -> 143
          99 -> 66
          100 -> 77
          101 -> 106
          102 -> 42
          103 -> 134
          104 -> 60
          105 -> 216
          106 -> 27
          107 -> 212
          108 -> 172
          109 -> 81
          110 -> 200
          111 -> 251
          112 -> 202
          113 -> 187
          114 -> 11
          115 -> 26
          116 -> 4
          117 -> 137
          118 -> 94
          119 -> 115
          120 -> 73
          121 -> 118
          122 -> 116
          123 -> 186
          124 -> 46
          125 -> 209
          126 -> 193
          127 -> 125
          128 -> 45
          129 -> 225
          130 -> 28
          131 -> 5
          132 -> 206
          133 -> 219
          134 -> 37
          135 -> 17
          136 -> 199
          137 -> 29
          138 -> 76
          139 -> 1
          140 -> 158
          141 -> 32
          142 -> 74
          143 -> 168
          144 -> 50
          145 -> 71
          146 -> 226
          147 -> 110
          148 -> 207
          149 -> 165
          150 -> 151
          151 -> 95
          152 -> 144
          153 -> 19
          154 -> 223
          155 -> 150
          156 -> 63
          157 -> 103
          158 -> 203
          159 -> 2
          160 -> 166
          161 -> 232
          162 -> 180
          163 -> 83
          164 -> 176
          165 -> 173
          166 -> 215
          167 -> 117
          168 -> 123
          169 -> 22
          170 -> 58
          171 -> 49
          172 -> 154
          173 -> 102
          174 -> 92
          175 -> 128
          176 -> 21
          177 -> 171
          178 -> 156
          179 -> 69
          180 -> 208
          181 -> 227
          182 -> 16
          183 -> 204
          184 -> 178
          185 -> 220
          186 -> 147
          187 -> 38
          188 -> 167
          189 -> 177
          190 -> 7
          191 -> 108
          192 -> 101
          193 -> 246
          194 -> 248
          195 -> 184
          196 -> 80
          197 -> 169
          198 -> 89
          199 -> 224
          200 -> 231
          201 -> 31
          202 -> 254
          203 -> 136
          204 -> 161
          205 -> 146
          206 -> 249
          207 -> 111
          208 -> 131
          209 -> 130
          210 -> 179
          211 -> 105
          212 -> 51
          213 -> 44
          214 -> 78
          215 -> 84
          216 -> 230
          217 -> 174
          218 -> 12
          219 -> 183
          220 -> 135
          221 -> 133
          222 -> 18
          223 -> 47
          224 -> 20
          225 -> 122
          226 -> 99
          227 -> 245
          228 -> 252
          229 -> 189
          230 -> 121
          231 -> 90
          232 -> 59
          233 -> 126
          234 -> 127
          235 -> 194
          236 -> 139
          237 -> 153
          238 -> 157
          239 -> 228
          240 -> 25
          241 -> 190
          242 -> 236
          243 -> 211
          244 -> 64
          245 -> 62
          246 -> 39
          247 -> 109
          248 -> 213
          249 -> 253
          250 -> 159
          251 -> 129
          252 -> 241
          253 -> 229
          254 -> 24
          else -> 247
        }
        // Two running keys are formed from the low byte and the second byte of keyBits xor seed,
        // each minus the shift and wrapped into 0 to 255. For example, a low byte of 10 with a
        // shift of 43 gives -33 and then 223.
        val mixed = keyBits xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even positions use evenKey and those at odd positions use oddKey. After
        // each character, its key is rotated right by three within eight bits and XORed with the
        // character just produced, so each key depends on earlier characters of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
