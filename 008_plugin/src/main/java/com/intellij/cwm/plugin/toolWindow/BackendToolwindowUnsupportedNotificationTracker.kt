/*
 * Shows a warning panel in the header of backend tool windows whose backend mode is unsupported
 * while the project has followers, and removes it when they leave. The constructor sets up three
 * listeners. Tool-window shown events add the panel one window at a time, and follower changes add
 * it to or remove it from every registered window. When the session ends, a third listener clears
 * dismissal marks. A closed panel leaves KEY set on the decorator so it is not shown again, and a
 * static disabled flag shared by every instance switches several branches.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    @JvmStatic
    fun setDisabled(value: Boolean) {
      disabled = value
    }

    @JvmStatic
    fun isDisabled() = disabled

    @JvmStatic
    fun isEnabled() = isDisabled().not()

    /**
     * Process-wide flag. Each tracker's init reads it only once, into enabled, while hasFollowers
     * and the add and remove helpers read it on every call.
     */
    private var disabled = false

    // Per-position masks used to unpack the string table
    private val TABLE_MASKS = intArrayOf(29, 61, 29, 123, 72, 124, 60)

    // Maps the first character of a packed string to its key offset
    private val KEY_SHIFTS = intArrayOf(
      109, 98, 220, 71, 240, 158, 17, 211, 160, 12,
      59, 20, 195, 187, 112, 72, 223, 99, 194, 217,
      198, 6, 101, 214, 73, 131, 22, 104, 49, 79,
      250, 224, 232, 246, 96, 85, 249, 132, 88, 67,
      64, 25, 192, 182, 43, 23, 226, 13, 24, 80,
      200, 169, 90, 126, 166, 137, 41, 196, 2, 247,
      168, 68, 227, 239, 209, 7, 178, 74, 58, 10,
      46, 45, 174, 176, 229, 110, 133, 31, 199, 60,
      205, 230, 1, 9, 65, 16, 82, 241, 48, 108,
      66, 171, 123, 75, 14, 238, 145, 142, 212, 91,
      208, 0, 15, 50, 159, 47, 183, 55, 204, 36,
      92, 149, 236, 151, 231, 83, 113, 106, 188, 186,
      141, 53, 42, 139, 215, 87, 147, 164, 144, 51,
      228, 19, 97, 81, 52, 129, 77, 44, 89, 93,
      243, 117, 219, 128, 103, 116, 114, 251, 190, 153,
      234, 94, 86, 84, 189, 207, 38, 35, 29, 248,
      185, 163, 233, 127, 27, 161, 179, 61, 150, 115,
      37, 221, 8, 76, 253, 172, 32, 95, 175, 18,
      69, 235, 120, 125, 39, 121, 181, 111, 63, 201,
      26, 210, 130, 135, 11, 218, 180, 155, 148, 107,
      118, 202, 122, 143, 152, 33, 105, 255, 237, 244,
      213, 252, 140, 203, 57, 124, 242, 254, 62, 165,
      3, 197, 70, 102, 56, 162, 193, 222, 225, 40,
      170, 245, 157, 191, 119, 154, 5, 78, 156, 134,
      177, 167, 100, 28, 173, 30, 184, 54, 206, 146,
      4, 136, 138, 216, 34, 21
    )

    /**
     * Fills an eight-slot table that decodeString reads by slot index. Each character is XORed
     * with base XOR the mask for its position modulo 7, and each chunk is interned into the next
     * free slot.
     */
    private val packedStrings: Array<String?> = run {
      val strings = arrayOfNulls<String>(8)
      var count = 0
      // Each part is a run of chunks; the first chunk has a fixed length, later ones are preceded by their length
      for ((data, firstLength, base) in listOf(Triple("", 7, 26), Triple("", 30, 85))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (base xor TABLE_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          length = data[start].code
          start++
        }
      }
      strings
    }

    /**
     * Holds decodeString results by the same slot, so each entry is unpacked at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Set to true on a tool window decorator once the user closes the warning there.
     * addNotification skips decorators that carry it, and the sessionEnabled listener removes it.
     */
    val KEY: Key<Boolean> = Key.create(decodeString(-2002427512, 2002433168, 2002428192))

    /**
     * The slot is the low 16 bits of id XOR salt XOR a constant. The low and high bytes of mask
     * XOR salt, less a shift looked up by the first character, start the even and odd keys.
     */
    private fun decodeString(id: Int, mask: Int, salt: Int): String {
      val slot = (id xor salt xor 0xffffc0ae.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }

      val chars = packedStrings[slot]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val seed = mask xor salt
      var evenKey = (seed and 0xff) - shift
      // Subtracting the shift can go negative, so 256 is added to keep the key in 0..255; for
      // example, a byte of 10 with a shift of 30 gives -20, then 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the character just
          // produced, so each output depends on earlier ones of the same parity. For example, key
          // 0x01 rotates to 0x20.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Close and remove logic checks for this type, so a header component set elsewhere is left
   * alone.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  /**
   * When enabled, returns true only if followers exist. When disabled, the XOR flips this, so it
   * returns true only if there are none.
   */
  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isEmpty().xor(isEnabled())
  }

  /**
   * When enabled, only windows whose content manager already exists and whose decorator is an
   * InternalDecoratorImpl are changed; any other window returns unchanged.
   */
  private fun addNotification(window: ToolWindow): Unit = window.run {
    if (isDisabled() || contentManagerIfCreated != null) {
      val decorator = when (val windowDecorator = when (isDisabled()) {
        true -> this as ToolWindowEx
        false -> this as? ToolWindowEx
      }?.decorator) {
        is InternalDecoratorImpl -> windowDecorator
        else -> if (isDisabled()) windowDecorator as InternalDecoratorImpl? else null
      } ?: return

      val container = if (isDisabled().not()) {
        val hasNotification = ClientProperty.get(decorator, KEY) ?: false

        // A decorator where the user closed the warning keeps KEY, so the panel is not installed
        // again.
        if (hasNotification) return

        decorator.headerComponent
      } else decorator


      // The panel goes in only when the header slot is empty, so an existing header is never
      // replaced.
      if (container == null) {
        val notification = MyNotification().apply {
          // The text and tooltip are bundle messages whose keys come from decodeString.
          setText(CodeWithMeBackendBundle.message(decodeString(-1961288818, 1961277615, 1961286434)))
          toolTipText = CodeWithMeBackendBundle.message(decodeString(-1961288817, -1961279118, 1961286434))

          setCloseAction {
            // When enabled, the close action acts only if the header is still this panel;
            // otherwise it returns without marking anything.
            val target = when (isDisabled()) {
              true -> decorator.headerComponent!!
              false -> when (decorator.headerComponent) {
                is MyNotification -> decorator
                else -> return@setCloseAction
              }
            }

            // Marking before clearing records the dismissal, so later shown events and follower
            // sweeps skip this decorator.
            ClientProperty.put(target, KEY, true)
            decorator.headerComponent = null
          }
        }

        decorator.headerComponent = notification
      }
    }
  }

  /**
   * Uses the same decorator lookup as addNotification. When enabled, it clears the header only if
   * it holds a MyNotification.
   */
  private fun removeNotification(window: ToolWindow): Unit = window.run {
    if (isDisabled() || contentManagerIfCreated != null) {
      val decorator = when (val windowDecorator = when (isDisabled()) {
        true -> this as ToolWindowEx
        false -> this as? ToolWindowEx
      }?.decorator) {
        is InternalDecoratorImpl -> windowDecorator
        else -> if (isDisabled()) windowDecorator as InternalDecoratorImpl? else null
      } ?: return

      when (isDisabled() || decorator.headerComponent is MyNotification) {
        true -> decorator.headerComponent = null
        false -> return
      }
    }
  }

  init {
    val connection = project.messageBus.connect()

    // Captured once, so later calls to setDisabled do not change which branches these listeners
    // take.
    val enabled = isEnabled()
    // The non-null assertion requires that the local client already has a session for this
    // project.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Checked on each show, so windows opened after followers join also get the panel.
        if (!hasFollowers()) return

        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)

        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // Makes the sweep over all tool windows run once for each stretch of followers being present,
    // not on every change to followers.
    var hasSet = false

    UserManager.getInstance(project).followers.advise(project.lifetime) { _ ->
      val followersPresent = hasFollowers()
      val enable = enabled && followersPresent

      when {
        enable -> {
          if (hasSet.not()) {
            hasSet = true
            ToolWindowManager.getInstance(project).run {
              toolWindowIds.forEach { id ->
                val window = getToolWindow(id) ?: return@forEach

                val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)

                if (enabled) {
                  if (mode.isUnsupported) {
                    addNotification(window)
                  }
                }
              }
            }
          }
        }
        // Reached when enabled and no followers remain, since enabled is true and enable is false.
        // Panels are removed everywhere and hasSet is reset, so the next follower starts a new
        // sweep.
        enabled.xor(enable) -> {
          if (hasSet) {
            hasSet = false
            ToolWindowManager.getInstance(project).run {
              toolWindowIds.forEach { id ->
                val window = getToolWindow(id) ?: return@forEach
                removeNotification(window)

                if (enabled) {
                  return@forEach
                }
              }
            }
          }
        }
        // Reachable only when the tracker started disabled; it just resets hasSet.
        followersPresent -> hasSet = false
      }
    }

    // Clears dismissal marks on every window with created content, so a later session can show the
    // warning again.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      if (!enabled) return@whenFalse

      ToolWindowManager.getInstance(project).run {
        toolWindowIds.forEach { id ->
          val window = getToolWindow(id) ?: return@forEach
          window.contentManagerIfCreated ?: return@forEach

          val internalDecorator = when (val decorator = (window as? ToolWindowEx)?.decorator) {
            is InternalDecoratorImpl -> decorator
            else -> null
          } ?: return@forEach

          ClientProperty.remove(internalDecorator, KEY)
        }
      }
    }


    if (!enabled) {
      LobbyServerConfiguration.setDisabled(LobbyServerConfiguration.isDisabled())
    }
  }
}
