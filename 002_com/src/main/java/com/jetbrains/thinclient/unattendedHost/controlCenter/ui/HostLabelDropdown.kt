/*
 * A clickable panel that shows an icon, a status indicator and a host text taken from an action's
 * Presentation, and runs that action when clicked. The constructor copies the presentation's
 * current values into the child labels, then keeps them in sync through a property change
 * listener. Mouse events set two flags, rollover and mouse-down; getPopState turns them into a
 * button state that picks the painted background and decides whether a release fires the action.
 * performAction runs the action through the action manager's callbacks, then records the click and
 * refreshes the enclosing toolbar. A companion object fills string tables when the class loads and
 * decodes entries lazily when they are looked up.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

/**
 * This component unifies label, icon, tooltip and has button behaviour.
 */
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
) : JPanel(), ActionButtonComponent {

  /**
   * Tracks whether hostLabel is attached. updateShowState compares against it so that add and
   * remove happen only on a real change, and getBackgroundColor gives no hover or pressed fill
   * while it is false.
   */
  private var _shouldShow: Boolean = true

  private val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  private val iconLabel = IconLabel(AllIcons.Debugger.Console)
  private val hostLabel = HostLabel(this)

  /**
   * After its own handling, the status label hands each mouse event to fixHoveringOnMainToolbar,
   * which may forward it to this panel.
   */
  private val statusLabel: StatusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  /**
   * Has no backing field: reads and writes go straight to hostLabel.
   */
  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  /**
   * Writes go through updateToolTipText, which chooses between a plain Swing tooltip and a
   * HelpTooltip installed on this panel.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * Used only in the classic UI, for painting and UI updates. Both uses are null-safe calls.
   */
  private val look: ActionButtonLook? =
    ActionButtonLook.SYSTEM_LOOK

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    // In the new UI, the empty border is replaced by one with a 3 pixel top inset, scaled by JBUI.
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }

    background = JBColor.PanelBackground

    // The panel takes keyboard focus only while a screen reader is active. While focused,
    // getPopState reports POPPED.
    isFocusable = ScreenReader.isActive()
    // Makes Swing deliver mouse events to processMouseEvent even when no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // Initial values are copied once; later changes arrive through the listener below. A null text
    // leaves the host label as it is.
    presentation.text?.run { text = this }
    iconLabel.icon = presentation.icon
    // The status client property is destructured into a kind and a status and passed to the status
    // label.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, status) ->
      statusLabel.updateStatus(kind, status)
    }
    // Each name branch compares the changed property against a name from the string table; the
    // branches update the host text, the tooltip and the icon in turn. Values of the wrong type
    // are ignored through safe casts. The exception is the tooltip: a non-String value becomes
    // null and clears it.
    presentation.addPropertyChangeListener { evt ->
      when (evt.propertyName) {
        decryptString(-1008583650 - (-25880).toChar().code, 1008583650 + 20564, 40165525546215L.toInt()) -> {
          (evt.newValue as? String)?.run { this@HostLabelDropdown.text = this }
        }

        decryptString(-1008583650 - (-25881).toChar().code, -1008583650 - 29734, 40165525546215L.toInt()) -> {
          this@HostLabelDropdown.tooltipText = evt.newValue as? String
        }

        decryptString(-1008583650 - (-25878).toChar().code, 1008583650 + (-22105).toChar().code, 40165525546215L.toInt()) -> {
          (evt.newValue as? Icon)?.run { iconLabel.icon = this }
        }

        // The status key is matched through its toString form, not through a table lookup.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (evt.newValue as? StatusLabelUpdate)?.let { (kind, status) ->
            statusLabel.updateStatus(kind, status)
          }
        }
      }
    }

    // Computed once at construction. Rollover is still false then, so getPopState is not SELECTED
    // or PUSHED and the theme named colour branch is used.
    background = getBackgroundColor()

    // BoxLayout X_AXIS places the children from left to right: icon, status, host. updateShowState
    // re-adds hostLabel at the end, so it stays last.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  // Lets the status label pass its mouse events on, so hovering works when placed in the main toolbar
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Forwarding happens only for this one place value. Elsewhere the status label keeps its
    // events, and hovering it does not change this panel's rollover state.
    if (place == decryptString(-744346530 - 15190, -744346530 - 29696, 96983912133843L.toInt())) {
      processMouseEvent(e)
    }
  }

  /**
   * Adds or removes hostLabel only on a transition. Repeated calls with the same value change
   * nothing except the flag assignment.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow && !_shouldShow) {
      add(hostLabel)
    } else if (!shouldShow && _shouldShow) {
      remove(hostLabel)
    }
    _shouldShow = shouldShow
  }

  /**
   * super is not called, so only the button background is drawn here. The child labels paint
   * themselves afterwards.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    } else {
      look?.paintBackground(g, this)
    }
  }

  /**
   * In the NORMAL state nothing is drawn, and because the panel is not opaque, the parent shows
   * through.
   */
  private fun paintBackgroundNewUi(g: Graphics) {
    val popState = getPopState()
    if (popState == ActionButtonComponent.NORMAL) {
      return;
    }

    // The fill covers the whole component. It is skipped when getBackgroundColor returns null,
    // which happens while hovered or pressed with hostLabel hidden.
    val fillRect = Rectangle(size)

// fill
    val argb = getBackgroundColor() ?: return
    // Draws on a copy of the Graphics so the hints and colour do not leak to the caller. The
    // finally block disposes the copy even if fill throws.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The same theme arc is used for both the horizontal and the vertical corner radius.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2d.color = argb
      g2d.fill(RoundRectangle2D.Float(fillRect.x.toFloat(), fillRect.y.toFloat(), fillRect.width.toFloat(), fillRect.height.toFloat(), arc, arc))
    } finally {
      g2d.dispose()
    }

  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    } else {
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips disabled, the plain Swing tooltip is set. Otherwise any earlier
   * HelpTooltip is disposed first so updates do not stack, and a null or empty description leaves
   * no tooltip at all.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }
    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }


  /**
   * A press with Meta held, or any button other than the left one, is skipped. For example, a
   * right click has button BUTTON3, so this returns true and neither its press nor its release
   * fires the action.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown || e.button != MouseEvent.BUTTON1) {
      return true
    }
    return false
  }

  /**
   * The event is built before the enabled check, but nothing runs while the component is disabled.
   */
  private fun performAction(e: MouseEvent) {
    val dataContext: DataContext = DataManager.getInstance().getDataContext(this)

    val event = AnActionEvent.createEvent(
      dataContext,
      presentation,
      place,
      ActionUiKind.TOOLBAR,
      e
    )

    if (!isEnabled) {
      return
    }

    val manager: ActionManager = event.actionManager
    // The lambda goes through actionPerformed, which hides the help tooltip before delegating to
    // the action.
    val result = (manager as ActionManagerEx).performWithActionCallbacks(action, event) {
      actionPerformed(event)
    }

    // Statistics and the toolbar refresh happen only when the manager reports the action as
    // performed. The click is recorded only if the event's input event is a MouseEvent.
    if (result.isPerformed) {
      val performedFromClick = event.inputEvent is MouseEvent
      if (performedFromClick) {
        ToolbarClicksCollector.record(action, place, e, event.dataContext)
      }
      // If the panel sits inside an ActionToolbar, that toolbar's actions are updated
      // asynchronously so their presentations reflect the result.
      ActionToolbar.findToolbarBy(this)?.run {
        updateActionsAsync()
      }
    }
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * super runs first so that registered listeners can consume the event. A consumed event is
   * ignored entirely, including enter and exit.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    if (e.isConsumed) {
      return
    }
    val skipPress: Boolean = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }
        myMouseDown = false
        // The action fires only if the pointer is still over the panel. For example, if the user
        // presses inside, leaves (rollover becomes false) and then releases, mouse-down is reset
        // but nothing runs.
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * The width comes from the layout; the height is fixed to the toolbar's default minimum button
   * height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }


  /**
   * These initializers run after the init block. The earlier read through getBackgroundColor sees
   * the JVM default false, which is the same value.
   */
  private var myRollover = false
  private var myMouseDown = false

  /**
   * The states are checked in order: PUSHED, then SELECTED, then POPPED, then NORMAL. A disabled
   * panel is never PUSHED or SELECTED; for example, rollover alone on an enabled panel gives
   * SELECTED.
   */
  override fun getPopState(): Int {
    return if (myRollover && myMouseDown && isEnabled) ActionButtonComponent.PUSHED
    else if (myRollover && isEnabled) ActionButtonComponent.SELECTED
    else (if (isFocusOwner) ActionButtonComponent.POPPED else ActionButtonComponent.NORMAL)
  }

  /**
   * Hovered and pressed states use the header background only while hostLabel is shown; otherwise
   * null means no fill. Every other state uses a named theme colour, falling back to the
   * foreground colour.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.SELECTED -> {
        if (_shouldShow) {
          getHeaderBackgroundColor(this, getPopState())
        } else {
          return null
        }
      }

      ActionButtonComponent.PUSHED -> {
        if (_shouldShow) {
          getHeaderBackgroundColor(this, getPopState())
        } else {
          return null
        }
      }

      else -> {
        JBColor.namedColor(decryptString(-1757386560 - 26388, 1757386560 + 23132, 66149328897146L.toInt()), JBColor.foreground())
      }
    }
  }

  companion object {
    /**
     * Two tables of 15 slots each. The first is filled at class load; the second caches decoded
     * values on first lookup.
     */
    private val encryptedStrings = arrayOfNulls<String>(15)
    private val decryptedStrings = arrayOfNulls<String>(15)

    init {
      // The first call starts at slot 0 and returns the next free slot, so the second call
      // continues right after it.
      val nextSlot = unpackStrings("", 6, 9, 0)
      unpackStrings("", 11, 55, nextSlot)
    }

    // Splits a packed string into length-prefixed parts, unmasks each part and stores it from the given slot on.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, firstSlot: Int): Int {
      var slot = firstSlot
      var length = firstLength
      var start = 0
      while (true) {
        // The first part uses firstLength. Each later part is preceded by one char whose code
        // gives that part's length.
        val chars = packed.substring(start, start + length).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with the mask and a key that cycles every 7 positions.
          chars[index] = (chars[index].code xor (mask xor unpackKey(index % 7))).toChar()
        }
        encryptedStrings[slot++] = String(chars).intern()
        start += length
        if (start >= packed.length) {
          return slot
        }
        length = packed[start].code
        start++
      }
    }

    /**
     * Takes index % 7, so only positions 0 to 6 occur; 6 falls to the else value.
     */
    private fun unpackKey(position: Int): Int {
      return when (position) {
        0 -> 83
        1 -> 58
        2 -> 109
        3 -> 71
        4 -> 24
        5 -> 3
        else -> 59
      }
    }

    // Decodes a string from the table on first use and caches it.
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      // The index comes from the three arguments masked to 16 bits. It must land within the 15
      // slots, or the array access throws.
      val index = (id xor methodKey xor 0x45dd) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored char selects an offset that shifts both starting keys.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor methodKey
        // For example, with a low byte of 10 and an offset of 29, the result is -19, which is
        // wrapped to 237. The odd key does the same with the second byte.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the decoded char, so each output depends on the earlier
        // chars of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Once stored here, later calls with the same index skip decoding and return the cached
        // string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Maps the values 0 to 254 one by one; 255 and any other input fall to the else value.
     */
    private fun keyOffset(value: Int): Int {
      return when (value) {
        0 -> 29
        1 -> 85
        2 -> 154
        3 -> 76
        4 -> 52
        5 -> 205
        6 -> 186
        7 -> 137
        8 -> 175
        9 -> 73
        10 -> 102
        11 -> 118
        12 -> 75
        13 -> 84
        14 -> 114
        15 -> 242
        16 -> 115
        17 -> 41
        18 -> 98
        19 -> 34
        20 -> 181
        21 -> 133
        22 -> 243
        23 -> 6
        24 -> 202
        25 -> 109
        26 -> 21
        27 -> 91
        28 -> 178
        29 -> 121
        30 -> 119
        31 -> 198
        32 -> 145
        33 -> 38
        34 -> 188
        35 -> 139
        36 -> 216
        37 -> 27
        38 -> 120
        39 -> 81
        40 -> 4
        41 -> 195
        42 -> 138
        43 -> 159
        44 -> 174
        45 -> 225
        46 -> 208
        47 -> 146
        48 -> 35
        49 -> 117
        50 -> 226
        51 -> 206
        52 -> 107
        53 -> 28
        54 -> 239
        55 -> 130
        56 -> 53
        57 -> 87
        58 -> 110
        59 -> 193
        60 -> 25
        61 -> 89
        62 -> 148
        63 -> 143
        64 -> 32
        65 -> 136
        66 -> 88
        67 -> 66
        68 -> 116
        69 -> 105
        70 -> 74
        71 -> 217
        72 -> 61
        73 -> 204
        74 -> 112
        75 -> 55
        76 -> 241
        77 -> 211
        78 -> 70
        79 -> 83
        80 -> 125
        81 -> 215
        82 -> 1
        83 -> 51
        84 -> 64
        85 -> 131
        86 -> 11
        87 -> 18
        88 -> 172
        89 -> 24
        90 -> 48
        91 -> 2
        92 -> 0
        93 -> 177
        94 -> 122
        95 -> 16
        96 -> 96
        97 -> 246
        98 -> 234
        99 -> 20
        100 -> 123
        101 -> 39
        102 -> 99
        103 -> 42
        104 -> 62
        105 -> 93
        106 -> 67
        107 -> 149
        108 -> 14
        109 -> 162
        110 -> 79
        111 -> 44
        112 -> 182
        113 -> 245
        114 -> 197
        115 -> 199
        116 -> 124
        117 -> 97
        118 -> 126
        119 -> 33
        120 -> 17
        121 -> 179
        122 -> 60
        123 -> 160
        124 -> 15
        125 -> 56
        126 -> 63
        127 -> 248
        128 -> 150
        129 -> 49
        130 -> 90
        131 -> 147
        132 -> 184
        133 -> 201
        134 -> 8
        135 -> 165
        136 -> 77
        137 -> 191
        138 -> 144
        139 -> 185
        140 -> 135
        141 -> 161
        142 -> 176
        143 -> 196
        144 -> 219
        145 -> 100
        146 -> 141
        147 -> 203
        148 -> 92
        149 -> 230
        150 -> 151
        151 -> 128
        152 -> 222
        153 -> 37
        154 -> 7
        155 -> 10
        156 -> 253
        157 -> 22
        158 -> 231
        159 -> 247
        160 -> 249
        161 -> 3
        162 -> 95
        163 -> 72
        164 -> 187
        165 -> 132
        166 -> 227
        167 -> 12
        168 -> 180
        169 -> 45
        170 -> 212
        171 -> 54
        172 -> 170
        173 -> 86
        174 -> 250
        175 -> 140
        176 -> 30
        177 -> 13
        178 -> 111
        179 -> 224
        180 -> 9
        181 -> 106
        182 -> 168
        183 -> 68
        184 -> 218
        185 -> 156
        186 -> 155
        187 -> 207
        188 -> 142
        189 -> 80
        190 -> 82
        191 -> 26
        192 -> 40
        193 -> 240
        194 -> 232
        195 -> 129
        196 -> 254
        197 -> 228
        198 -> 244
        199 -> 221
        200 -> 209
        201 -> 104
        202 -> 235
        203 -> 214
        204 -> 23
        205 -> 233
        206 -> 163
        207 -> 251
        208 -> 183
        209 -> 158
        210 -> 113
        211 -> 157
        212 -> 5
        213 -> 69
        214 -> 36
        215 -> 200
        216 -> 43
        217 -> 19
        218 -> 190
        219 -> 213
        220 -> 57
        221 -> 166
        222 -> 134
        223 -> 127
        224 -> 47
        225 -> 58
        226 -> 223
        227 -> 236
        228 -> 78
        229 -> 171
        230 -> 169
        231 -> 237
        232 -> 103
        233 -> 164
        234 -> 229
        235 -> 50
        236 -> 167
        237 -> 71
        238 -> 173
        239 -> 192
        240 -> 153
        241 -> 31
        242 -> 94
        243 -> 238
        244 -> 46
        245 -> 255
        246 -> 108
        247 -> 152
        248 -> 65
        249 -> 101
        250 -> 210
        251 -> 220
        252 -> 59
        253 -> 189
        254 -> 252
        else -> 194
      }
    }
  }
}
