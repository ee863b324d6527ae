/*
 * Converts the state of Swing components into properties of backend UI model controls: visibility,
 * enabled and focus flags, tooltip, margins taken from borders, size constraints, and text with
 * mnemonics. Border and size conversion depend on the BeConversionContext, so the same component
 * can convert differently in a popup, tree grid or scroll pane. The object also sends synthetic
 * clicks through the IDE event queue and decides whether a component sits in a modal or
 * settings-host window. Some string constants come from a masked table that init splits once and
 * decodeString unmasks lazily into a cache.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.descale
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.BeConversionContext.POPUP
import com.jetbrains.rdserver.ui.converters.BeConversionContext.SCROLL_PANE
import com.jetbrains.rdserver.ui.converters.BeConversionContext.TREE_GRID
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

object ComponentConverterUtil {
  /**
   * Copies the four basic flags straight from the component, so call it before any
   * converter-specific overrides. A hidden component maps to invisibleState rather than always to
   * Hidden.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden) =
    if (isVisible) ControlVisibility.Visible else invisibleState

  /**
   * For example, Insets(0, 0, 0, 0) is empty, and Insets(0, 1, 0, 0) is not.
   */
  fun Insets.isEmpty() = left == 0 && top == 0 && right == 0 && bottom == 0

  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    // JBInsets go through descale and plain Insets are used as they are. Empty insets never get
    // here because of the early return above.
    val beMargin = if (insets is JBInsets) margin(descale(insets.left), descale(insets.top),
                                                  descale(insets.right), descale(insets.bottom)) else
      margin(insets.left, insets.top,insets.right, insets.bottom)
    return withMargin(beMargin)
  }

  fun Insets.toBeMargin() = margin(left, top,right, bottom)

  /**
   * The order of checks matters. Excluded components and components without a border come first.
   * Then an IdeaTitledBorder becomes a titled border that keeps its outside insets as margin.
   * Status bar widget borders are dropped. Every other border only adds its insets as margin.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    val border = component.border ?: return this
    if (border is IdeaTitledBorder) return this.withBorder(BeTitledBorder(border.title, border.insideInsets.left,
                                                                          border.outsideInsets.toBeMargin()))
    if (border is NamedBorder) {
      val name = border.name
      if (name == JBUI.CurrentTheme.StatusBar.Widget.borderName() || name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) return this
    }
    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Only popups and tree grids get preferred, max and min sizes; every other context leaves the
   * control unchanged.
   */
  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext) =
    (conversionContext == POPUP || conversionContext == TREE_GRID)

  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext) =
    when {
      this is ActionToolbar -> true
      this is EditorComponentImpl -> true
      // A tree keeps its border except inside a scroll pane. Other components lose it only when
      // they are invisible inside a tree grid.
      this is JTree -> conversionContext == SCROLL_PANE
      else -> !isVisible && conversionContext == TREE_GRID
    }

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!shouldConvertSizeConstraints(conversionContext)) return this
    var beControl = this
    // Only sizes set explicitly and with both sides positive are copied, so a preferred size of
    // 0x20 is skipped even though it is set.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty) {
      beControl = beControl.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty) {
      beControl = beControl.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty) {
      beControl = beControl.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return beControl
  }

  /**
   * Mnemonic processing runs first, so both text kinds get the cleaned string. Rich text also
   * carries the foreground only when that colour is not a look-and-feel default.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val str = processMnemonic(text, mnemonicIndex)
    // Text kinds other than these two are left unchanged.
    when (this) {
      is BeRichText -> this.text.set(str.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(str)
    }
  }

  /**
   * Null text becomes an empty string. As a side effect this sets shortcutIndex on the control,
   * except for text that is returned early.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    val str = text ?: ""
    // Text that starts with this table string, ignoring case, passes through unchanged and
    // shortcutIndex is not touched.
    if (str.startsWith(decodeString(951252070, -951233923, 51835009059470L.toInt()), ignoreCase = true)) return str
    // A non-negative mnemonicIndex from the caller wins over the index that UIUtil finds in the
    // string.
    val index = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(str) else mnemonicIndex
    val name = if (index >= 0) UIUtil.removeMnemonic(str) else str
    shortcutIndex.set(index)
    return name
  }

  /**
   * A UIResource colour comes from the look and feel, so it maps to null, meaning the default
   * colour.
   */
  internal fun Color?.getCustomForeground(): Color? {
    return if (this is UIResource) null else this
  }

  /**
   * For example, an empty controlId with a null dataId gives an empty string.
   */
  internal fun BeControl.getControlOrDataId() = controlId.value.ifEmpty { dataId.valueOrNull?.toString() ?: "" }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds the click lands at (0, 0) of the component.
    val point = bounds?.center ?: Point()
    val syntheticClickEvent = ClickListener.SyntheticClickEvent(this,
                                                                System.currentTimeMillis(),
                                                                InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false,
                                                                MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
  }

  /**
   * Returns true if the window is modal or is owned by a modal window, if its root pane is marked
   * as a settings host, or if its root pane has any value under the second table key.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) {
      return false
    }
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(window)) {
      return true
    }
    if (((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY))?.let { it == true } == true) {
      return true
    }
    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(649252297, 649241170, 4612145640227L.toInt())) != null) {
      return true
    }
    return false
  }

  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) {
      return true
    }
    val ownerWindow = window.owner
    // Walks the owner chain, so a non-modal window owned by a modal dialog still counts as modal.
    return ownerWindow != null && isWindowOrItsAncestorModal(ownerWindow)
  }
  private val Dimension.isNotEmpty: Boolean
    get() = width > 0 && height > 0

  /**
   * Both arrays have 20 slots. decodedStrings fills slot by slot on demand, and a filled slot is
   * never recomputed.
   */
  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  // Splits the packed string table into its masked entries once, when the object is initialized.
  init {
    val strings = arrayOfNulls<String>(20)
    var count = 0
    var packed = ""
    var packedLength = packed.length
    var segmentLength = 6
    var offset = -1
    var mask = 106
    var lastPart = false
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + segmentLength).toCharArray()
      var position = 0
      do {
        // The key depends on the position modulo 7 and is combined with the segment mask, so each
        // segment is unmasked in one pass.
        val key = when (position % 7) {
          0 -> 107
          1 -> 4
          2 -> 6
          3 -> 94
          4 -> 59
          5 -> 86
          else -> 35
        }
        chars[position] = (chars[position].code xor (mask xor key)).toChar()
        position++
      } while (position < chars.size)
      strings[count++] = String(chars).intern()
      offset += segmentLength
      if (offset < packedLength) {
        // After each segment, the character at offset gives the length of the next segment. When
        // the text is used up, a second packed part is processed with a different mask and length.
        segmentLength = packed[offset].code
        continue
      }
      if (lastPart) break
      packed = ""
      packedLength = packed.length
      segmentLength = 33
      offset = -1
      mask = 8
      lastPart = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(20)
  }

  private val keyTable = intArrayOf(
    85, 109, 15, 227, 77, 54, 48, 25, 9, 230,
    236, 49, 238, 151, 123, 107, 195, 2, 240, 250,
    141, 244, 30, 31, 53, 219, 130, 184, 26, 124,
    161, 75, 13, 192, 232, 239, 207, 129, 252, 197,
    86, 188, 220, 165, 8, 3, 125, 128, 231, 160,
    40, 90, 83, 81, 18, 19, 235, 17, 150, 146,
    164, 119, 145, 193, 89, 5, 57, 47, 51, 20,
    23, 139, 190, 34, 172, 127, 43, 223, 152, 103,
    113, 14, 11, 29, 27, 79, 33, 205, 45, 204,
    61, 41, 70, 126, 64, 178, 52, 104, 36, 24,
    226, 163, 114, 170, 181, 93, 157, 108, 68, 201,
    198, 38, 253, 203, 180, 37, 222, 35, 138, 154,
    94, 216, 87, 149, 65, 248, 98, 50, 228, 6,
    174, 1, 237, 245, 168, 233, 173, 196, 105, 46,
    187, 217, 144, 148, 22, 82, 74, 147, 102, 58,
    225, 21, 243, 255, 32, 206, 142, 10, 229, 209,
    194, 16, 59, 186, 143, 60, 73, 210, 208, 153,
    97, 116, 218, 100, 175, 137, 158, 234, 247, 56,
    251, 183, 179, 44, 0, 191, 7, 76, 106, 39,
    28, 182, 78, 189, 66, 101, 110, 176, 155, 215,
    185, 12, 224, 84, 212, 166, 96, 122, 156, 167,
    213, 202, 62, 131, 133, 177, 169, 99, 241, 249,
    95, 120, 80, 69, 214, 132, 246, 159, 71, 67,
    118, 171, 221, 4, 115, 242, 92, 91, 117, 199,
    136, 42, 200, 211, 111, 121, 140, 135, 63, 88,
    72, 134, 112, 254, 162, 55
  )

  // Unmasks an entry of the string table on first use and caches the result.
  private fun decodeString(slotKey: Int, charKey: Int, salt: Int): String {
    // The slot index comes from the low 16 bits of both keys and the salt combined, so callers
    // must pass the exact triple for the string they need.
    val slot = (slotKey xor salt xor 0xffffbef8.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first character of the entry picks the seed from keyTable through its low byte.
      val seed = keyTable[chars[0].code and 0xff]
      val mixed = charKey xor salt
      // Even and odd positions use separate byte keys taken from the low and high bytes of the
      // mixed value. Each key is wrapped into the range 0..255, for example 10 - 30 = -20 becomes
      // 236.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each character, its key is rotated right by 3 within a byte and mixed with the
          // unmasked character, so every character depends on the ones before it at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

}
