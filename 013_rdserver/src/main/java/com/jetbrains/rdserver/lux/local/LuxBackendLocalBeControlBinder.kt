/*
 * Decides which Swing components in a Lux window are turned into backend controls, converts each
 * accepted one to a be-model and keeps local editor painting off while the binding lives. accept
 * is asked per component first, and every accepting branch answers ACCEPT_SKIP_SUBTREE. bind then
 * needs the adapter's session, converts the component and returns the model with the component to
 * host it. The companion holds tables and caches that turn the numeric triples passed to
 * decryptString into the log message texts.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Checks run in order: anything the transfer manager calls well controlizable wins first, then
   * consoles unless forbidden, then editors passing every check in shouldAcceptEditor, then
   * browser panels with no further check.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    if (component is JBCefBrowser.MyPanel) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.getSession()
    // Without a session there is nothing to track against, so the error is logged and null
    // returned, leaving the component unbound.
    if (session == null) {
      logger.error(decryptString(36128811, -36129385, -36120003) + adapter)
      return null
    }

    val trackOptions = TrackOptions(
      session,
      conversionContext = BeConversionContext.LUX
    )

    // Painting is suppressed only after conversion, on the same lifetime, so it is restored when
    // that lifetime ends.
    val beControl = component.toBeModel(trackOptions, lifetime)

    suppressPainting(component, lifetime)

    return LuxBackendLocalBinder.BindingInfo(
      LxLocalBeControl(beControl),
      getHostComponent(component)
    )
  }

  /**
   * Editors are tracked by their scroll pane, other components as they are.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    return if (component is EditorComponentImpl) {
      component.editor.scrollPane
    }
    else {
      component
    }
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }


  /**
   * An editor is refused if it is forbidden, is a diff editor, sits in the settings host window,
   * has a modal window anywhere up its owner chain, or has a JScrollPane among its Swing
   * ancestors.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor

    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false

    if (editor.editorKind == EditorKind.DIFF) return false

    val frame = adapter.window as? RootPaneContainer
    // The comparison with true makes a null frame, a missing root pane or an absent property all
    // count as not a settings host.
    val isSettingsHostWindow = frame?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (isSettingsHostWindow) return false

    if (isWindowOrItsAncestorModal(adapter.window)) return false

    if (isInsideScrollPane(component.editor.component)) return false

    return true
  }
  /**
   * Walks from the component through each parent up to the root and answers true on the first
   * JScrollPane found.
   */
  private fun isInsideScrollPane(component: Component) = TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  /**
   * Recurses through owners: a non-modal dialog owned by a modal one still returns true, and the
   * walk stops with false at a window that has no owner.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val ancestor = window.owner ?: return false
    return isWindowOrItsAncestorModal(ancestor)
  }

  /**
   * Suppresses local painting of the editors inside the bound component.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      is JBCefBrowser.MyPanel -> {
        // browser panels are left painting
      }
      else -> {
        // Other components are left painting; they only cause a warning when the manager does not
        // report them as painted quickly.
        @Suppress("DEPRECATION")
        if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn(decryptString(-1439183434, 1439175507, 1439195052) + component)
        }
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // The suppressing action runs only if the lifetime is still alive, and the paired action turns
    // painting back on when it terminates.
    lifetime.bracketIfAlive({
                              editor.suppressPainting(true)
                            }, {
                              editor.suppressPainting(false)
                            })
  }

  companion object {
    // XOR mask applied per character position when unpacking the encoded string blocks
    private val BLOCK_MASK = intArrayOf(26, 28, 111, 36, 29, 126, 33)

    // Encoded strings and the cache of their decoded forms
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Starts empty; decryptString fills one slot at a time, and both arrays have room for 15
     * entries.
     */
    private val decryptedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Per-string start shift, picked by the low byte of the first encoded character
    private val STRING_KEY_TABLE = intArrayOf(
      159, 53, 236, 225, 153, 203, 0, 59, 61, 158, 217, 213, 40, 228, 239, 179,
      102, 166, 190, 42, 94, 31, 156, 44, 219, 214, 209, 133, 162, 128, 139, 215,
      77, 14, 121, 227, 198, 8, 70, 118, 30, 46, 48, 78, 197, 3, 234, 205,
      140, 144, 224, 112, 19, 191, 93, 89, 84, 16, 146, 248, 21, 226, 98, 171,
      75, 26, 242, 250, 137, 27, 33, 188, 163, 85, 212, 231, 12, 66, 207, 173,
      15, 202, 32, 38, 82, 10, 73, 174, 170, 157, 178, 63, 151, 135, 47, 142,
      113, 160, 52, 131, 245, 254, 71, 161, 141, 176, 83, 91, 54, 124, 206, 55,
      110, 65, 87, 39, 243, 155, 7, 80, 23, 62, 210, 45, 168, 9, 241, 106,
      57, 6, 111, 97, 232, 34, 126, 119, 183, 90, 196, 35, 251, 115, 138, 99,
      79, 147, 122, 189, 194, 114, 172, 229, 134, 37, 246, 186, 143, 5, 211, 136,
      56, 108, 253, 145, 60, 18, 154, 58, 25, 237, 51, 201, 92, 68, 100, 216,
      208, 200, 22, 105, 180, 218, 88, 129, 28, 74, 41, 2, 167, 109, 204, 107,
      17, 69, 244, 240, 177, 187, 29, 43, 223, 130, 95, 20, 150, 238, 103, 36,
      195, 64, 169, 24, 199, 152, 185, 230, 132, 184, 252, 222, 13, 175, 164, 148,
      72, 49, 123, 4, 181, 81, 101, 149, 182, 50, 235, 247, 165, 255, 220, 1,
      125, 221, 249, 76, 193, 127, 104, 96, 117, 11, 192, 86, 233, 120, 116, 67
    )

    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(15)
      // The returned count is the first free index, so the second block is appended right after
      // the entries of the first.
      val count = decodeStringBlock("", 14, 71, table, 0)
      decodeStringBlock("", 2, 29, table, count)
      return table
    }

    // Each entry is followed by a character holding the length of the next entry
    private fun decodeStringBlock(block: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = block.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The XOR key per character is key xor BLOCK_MASK[i % 7], so the mask repeats every
          // seven characters within an entry.
          chars[i] = (chars[i].code xor (key xor BLOCK_MASK[i % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        // The loop ends once the offset reaches the end of the block, and the length character is
        // read only when more data follows.
        if (offset >= block.length) return count
        length = block[offset].code
        offset++
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of index xor key xor the constant pick the slot, and the same triple
      // always reaches the same slot, so a repeated call returns the cached string.
      val slot = (index xor key xor 0xffff9211.toInt()) and 0xffff
      val cached = decryptedStrings[slot]
      if (cached != null) return cached

      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions take the low byte of seed xor key and odd positions the second byte, each
      // lowered by the shift and wrapped into 0..255; for example, a low byte of 5 with a shift of
      // 9 gives -4, which becomes 252.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key is rotated right by three bits within a byte and XORed
          // with the decoded character, so every key depends on all the earlier characters at its
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      // The result is interned and cached, so later calls with the same slot return the same
      // instance.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
