/*
 * Turns remote Lx input, mouse, input-method and window events into AWT events for a server-side
 * window and dispatches them synchronously through IdeEventQueue. convertAndDispatchLxEvent
 * converts the event, applies side effects for its kind and then dispatches it. Window events also
 * update the toolkit's focused window, mouse events feed the mouse info peer, and flagged
 * input-method events first select the character before the caret. Log and error texts come from
 * decodeString, which reads a table built once by unpackStrings and caches each decoded entry.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

/**
 * The only mutable state is the decodedStrings cache, filled lazily as messages are first needed.
 */
object UnattendedHostEventHelper {
  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * Returns null and dispatches nothing when conversion yields null; otherwise it returns the
   * event after it has been dispatched. refEvent is passed only to mouse conversion.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    // Long.toInt keeps only the low 32 bits; this key is passed to every decodeString call in this
    // method.
    val stringKey = 121277473334973L.toInt()
    val convertedEvent = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

    // Decoding and string concatenation happen only when trace logging is enabled.
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-481813320 - -14735, 481813320 + 4719, stringKey) + lxEvent +
                   decodeString(-481813320 - -14728, -481813320 - -2277, stringKey) + convertedEvent)
    }

    when (convertedEvent) {
      is WindowEvent -> {
        val e = convertedEvent
        if (FocusManagerImpl.FOCUS_REQUESTS_LOG.isDebugEnabled)
          FocusManagerImpl.FOCUS_REQUESTS_LOG.debug(decodeString(-481813320 - -14730, -481813320 - 5654, stringKey) + e, null as Throwable?)

        // While this registry flag is off, the toolkit's focus peer is set directly: gain stores
        // e.window, loss stores null, and other window event ids leave it unchanged.
        if (!Registry.`is`(decodeString(-481813320 - -14731, -481813320 - -25371, stringKey))) {
          when (e.id) {
            WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(e.window)
            WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
          }
        }
      }
      is MouseEvent -> {
        val e = convertedEvent
        // Let the mouse info peer track the last mouse location
        IdeMouseInfoPeer.processMouseEvent(e, target)

        if (e.id == MouseEvent.MOUSE_EXITED) {
          // Update the cursor right away when the mouse leaves the window
          val peer = AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer
          peer.updateCursorImmediately()
        }
      }
      else -> {
        // The selection is set before dispatch, so the input-method event is processed with the
        // previous character already selected.
        if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
          selectPreviousCharacter(convertedEvent.source)
        }
      }
    }

    val eventQueue = IdeEventQueue.getInstance()
    // dispatchEvent runs on the calling thread, so handlers have finished by the time the event is
    // returned.
    eventQueue.dispatchEvent(convertedEvent) // dispatch directly, bypassing postEvent
    return convertedEvent
  }

  /**
   * Selects the single character before the caret. For example, caret 5 selects 4..5, and caret 0
   * does nothing. Sources that are neither an editor component nor a JTextComponent are ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    when (editorComponent) {
      is EditorComponentImpl -> {
        val editor = editorComponent.getEditor()
        val caret = editor.caretModel.offset
        if (caret > 0) {
          editor.selectionModel.setSelection(caret - 1, caret)
        }
      }
      is JTextComponent -> {
        val caret = editorComponent.caret.dot
        if (caret > 0) {
          editorComponent.select(caret - 1, caret)
        }
      }
    }
  }
  /**
   * Each Lx event kind goes to its matching fromLx overload, and any other kind throws
   * IllegalStateException through error. Window events also receive a lambda that resolves window
   * references to AWT windows.
   */
  private fun convertLxEvent(
    clientId: ClientId,
    e: LxEvent,
    target: Window,
    refEvent: MouseEvent?
  ): AWTEvent? {
    when (e) {
      is LxKeyEvent -> return e.fromLx(clientId, target)
      is LxMouseEventBase -> return e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent -> return e.fromLx(clientId, target)
      is LxWindowEvent -> return e.fromLx(clientId, target) { ref ->
        val stringKey = 60621672996091L.toInt()
        // A null ref stays null, IDE-frame and non-Lux refs both map to the last focused IDE
        // window, and Lux refs go through the host service adapter (null if no adapter has that
        // id). Popup refs need a controller session and a known popup; if either is missing the
        // result is null and a warning is logged.
        when (ref) {
          null -> null
          is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
          is LxLuxWindowRef -> getHostService().getAdapter(ref.id)?.window
          is LxPopupWindowRef -> {
            val controllerSession = getControllerSessionOrNull(getApplication())
            val popupWindow = controllerSession?.let { BackendBeAbstractPopup.getPopupWindow(ref.id, it) }
            if (popupWindow == null) {
              logger.warn(decodeString(1790416200 - 26944, 1790416200 - 13622, stringKey) + ref.id +
                          decodeString(1790416200 - 26943, 1790416200 - 21276, stringKey))
            }
            popupWindow
          }
          else -> error(decodeString(1790416200 - 26938, 1790416200 - 23926, stringKey) + ref)
        }
      }
      else -> error(decodeString(1350414210 + 50369, 1350414210 + 25984, 21026809414835L.toInt()) + e)
    }
  }

  /**
   * Property initializers run in declaration order. unpackStrings uses only locals, so this can be
   * built before the cache and DECODE_TABLE below.
   */
  @Suppress("SpellCheckingInspection")
  private val encodedStrings: Array<String?> = unpackStrings()

  /**
   * Cache slots line up by index with encodedStrings, 14 entries in each.
   */
  private val decodedStrings = arrayOfNulls<String?>(14)

  /**
   * Holds 255 entries, indexed by the low byte of an entry's first char; decodeString falls back
   * to 0x80 for index 255.
   */
  @Suppress("SpellCheckingInspection")
  private val DECODE_TABLE = intArrayOf(
    0xe3, 0x78, 0xd2, 0xdd, 0xbd, 0xb2, 0x26, 0x8f, 0x89, 0x0c, 0x29, 0x35, 0xf1, 0x1f, 0xeb, 0xce,
    0x63, 0x05, 0x52, 0x92, 0x30, 0xf2, 0xab, 0x76, 0xb8, 0x8d, 0xd0, 0x38, 0x90, 0xc6, 0xee, 0xc0,
    0x25, 0x13, 0x6a, 0x53, 0xdf, 0xc4, 0x4a, 0x40, 0x67, 0x62, 0xe0, 0x31, 0x03, 0x61, 0x20, 0x04,
    0xac, 0xff, 0x48, 0x60, 0x99, 0x8e, 0x50, 0x12, 0x7d, 0xe8, 0x36, 0x4b, 0x6f, 0xcf, 0x1c, 0xbf,
    0xf8, 0x4d, 0xd7, 0xd1, 0xa8, 0x5f, 0xcc, 0x7f, 0x3a, 0xe2, 0x27, 0x5b, 0x47, 0xd3, 0xbe, 0xaa,
    0x0b, 0x0e, 0x59, 0xe6, 0x75, 0xf4, 0x5c, 0x21, 0x33, 0x11, 0xc3, 0x43, 0xc8, 0xf7, 0xe7, 0x7e,
    0xb3, 0x45, 0xb4, 0x97, 0xa6, 0x16, 0x9d, 0xf6, 0xad, 0xa4, 0x46, 0x1a, 0xcd, 0x55, 0xde, 0x64,
    0x18, 0x2d, 0x84, 0xa5, 0xb1, 0xaf, 0x42, 0x17, 0x44, 0x19, 0x58, 0x3b, 0x85, 0xca, 0xa7, 0x2f,
    0xba, 0x96, 0x66, 0x8c, 0x3f, 0x32, 0x70, 0xa0, 0x51, 0x83, 0x2e, 0x2a, 0xc5, 0x22, 0x07, 0xb0,
    0x08, 0x1d, 0x41, 0x69, 0x9f, 0x6b, 0xe1, 0x8a, 0xd8, 0x9c, 0x73, 0xb6, 0x4f, 0x34, 0xbb, 0x5d,
    0xc9, 0x57, 0x77, 0x56, 0xef, 0xcb, 0xf5, 0x02, 0xda, 0x95, 0xea, 0xb9, 0x9b, 0x65, 0x06, 0xc2,
    0xfb, 0xf3, 0x2b, 0x94, 0x3d, 0x49, 0x87, 0x6d, 0xa1, 0x71, 0xb7, 0x7b, 0x24, 0x79, 0xc7, 0x98,
    0xed, 0x8b, 0xd6, 0x9a, 0x14, 0x09, 0xf9, 0x88, 0x3e, 0xa9, 0xfe, 0xfc, 0xdb, 0x39, 0x23, 0x5e,
    0x2c, 0x4e, 0x6c, 0x6e, 0xa3, 0x91, 0xe4, 0x74, 0xa2, 0xfa, 0x4c, 0x1e, 0x10, 0xdc, 0x72, 0xb5,
    0x37, 0xfd, 0xae, 0xd5, 0xd9, 0xf0, 0x15, 0x00, 0x28, 0x1b, 0x3c, 0x93, 0x0f, 0x0d, 0xe5, 0x54,
    0xe9, 0x86, 0x68, 0x01, 0x5a, 0x82, 0xd4, 0xbc, 0x7c, 0x81, 0x7a, 0x0a, 0xc1, 0xec, 0x9e
  )

  // Splits the packed string tables into their length-prefixed segments and unmasks each one
  private fun unpackStrings(): Array<String?> {
    // The seven key values cycle through j % 7 and are XORed with the pack's own mask.
    val packKey = intArrayOf(48, 106, 95, 110, 83, 75, 94)
    val result = arrayOfNulls<String?>(14)
    var count = 0
    // Each triple gives the packed text, the length of its first segment and its mask.
    for ((pack, firstLength, packMask) in listOf(Triple("", 7, 81), Triple("", 20, 105))) {
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = pack.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (packMask xor packKey[j % 7])).toChar()
        }
        // count carries over between packs, so the second pack's segments follow the first pack's
        // in result.
        result[count++] = String(chars).intern()
        pos += length
        if (pos >= pack.length) break
        // After each segment, one char holds the next segment's length and is then skipped; the
        // loop stops once pos reaches the end of the pack.
        length = pack[pos].code
        pos++
      }
    }
    return result
  }

  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // find the table index
    val idx = (index xor key xor 0xfffff0f9.toInt()) and 0xffff
    val cached = decodedStrings[idx]
    if (cached != null) return cached

    // the first character selects the shift for both running keys
    val chars = encodedStrings[idx]!!.toCharArray()
    val res = DECODE_TABLE.getOrElse(chars[0].code and 0xff) { 0x80 }
    val mixed = seed xor key
    val randomHash1: Int = mixed and 0xff
    // randomHash1 is the low byte of seed xor key, and randomHash2 is its second byte.
    val randomHash2: Int = (mixed and 0xffff) ushr 8
    val encodedLen: Int = chars.size
    var randomIndex1: Int = (randomHash1 - res)
    // Wraps a negative difference back into 0..255. For example, hash 0x10 minus res 0x20 gives
    // -0x10, plus 0x100 gives 0xF0.
    if (randomIndex1 < 0) randomIndex1 += 0x100
    var randomIndex2: Int = (randomHash2 - res)
    if (randomIndex2 < 0) randomIndex2 += 0x100
    var k = 0
    while (k < encodedLen) {
      val ced: Char = chars[k]
      // decrypt the char
      if (k % 2 == 0) {
        chars[k] = (ced.code xor randomIndex1).toChar()
        randomIndex1 = ((randomIndex1 ushr 3) or (randomIndex1 shl 5)) xor chars[k].code and 0xff
      } else {
        chars[k] = (ced.code xor randomIndex2).toChar()
        randomIndex2 = ((randomIndex2 ushr 3) or (randomIndex2 shl 5)) xor chars[k].code and 0xff
      }
      k++
    }
    // Interning and caching mean later calls with the same index return the same instance without
    // decoding again.
    val newResult = String(chars).intern()
    decodedStrings[idx] = newResult
    return newResult
  }

  /**
   * Used only to find the adapter for Lux window references.
   */
  private fun getHostService(): LuxHostService {
    return LuxHostService.getInstance()
  }
}
