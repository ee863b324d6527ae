/*
 * Builds a modal dialog that asks the user how to answer an SSH authentication request from a
 * local process, showing its pid, executable and command line. Its controls are bound to
 * `AuthDialogState`: the forwarding-type radio group, the key path field, which updates that radio
 * group, and the access-type combo box. `applyChangesToState` copies the choices back into that
 * state. A single `commandLineVisible` property drives both the toggle link's text and the
 * command-line area's visibility. Every label and layout constraint string comes from
 * `decryptString`, which decodes from a companion table and caches the result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {

  /**
   * Starts false, so the command line is hidden at first; the link flips it, and two listeners
   * react: one relabels the link, the other shows or hides the scroll pane.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Kept apart from the center panel because the center panel is a wrapper `JPanel`, while only
   * this `DialogPanel` holds the bindings that `apply()` writes back.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first value is what the dialog displays; the second is what `applyChangesToState`
    // applies.
    val (panel, panelForState) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = panelForState
    setCenterPanel(panel)

    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(-410815592, -410839182, 52265046190079L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(-410815585, 410812901, 52265046190079L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(-410815586, -410821265, 52265046190079L.toInt())))
  }

  /**
   * Copies the current UI values into the bound properties: the forwarding type, key path and
   * access type in `authDialogState`. Until this is called, the state keeps its old values
   * whatever the user picked.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val panelForState = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(501989973, -501981578, 114547279763006L.toInt())))
      }

      panel {
        // A vertical gap of zero packs the pid and executable rows together as one block.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(1914461796, -1914467958, 70138730383891L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-368590286, 368601295, 122646717503042L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // Each radio button carries a `ForwardingType` value; the `bind` on the group writes the
      // selected one into `connectionParams.forwardingType`.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(-1927602131, -1927578155, 130234365736031L.toInt())),
                      ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decryptString(-629784270, -629775195, 9804780541263L.toInt()))
          }
        }

        row {
          val radio = radioButton(PlatformFrontendSplitBundle.message(decryptString(1747874900, 1747859389, 138325464588330L.toInt())),
                                  ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)

          // Editing the path selects the `SpecifiedKey` radio, so typing a path implies choosing
          // that option. The path is checked on apply only while that radio is selected, so an
          // empty or bad path cannot block the `LocalAgent` choice.
          val textCell = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decryptString(1747874901, -1747848397, 138325464588330L.toInt()))
          ).align(AlignX.FILL)
            .onChanged { radio.selected(true) }
            .validationOnApply {
              if (radio.component.isSelected)
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              else
                null
            }
            .bindText(authDialogState.connectionParams::keyPath)
          // Runs on the IO dispatcher in the dialog's scope, so the work does not block the UI
          // thread, and it gets the text cell itself.
          coroutineScope.launch(Dispatchers.IO) {
            keyPathSyncAction(authDialogState, textCell)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType)

      // Lists every `ProvideAccessType` entry. `toNullableProperty` adapts the non-null state
      // property to the nullable item binding that `bindItem` expects.
      row(PlatformFrontendSplitBundle.message(decryptString(-1273965096, -1273966869, 37837387891121L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // The link text is computed once here and recomputed by the `afterChange` listener, so it
        // always matches the current visibility.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    // The DSL panel and the command-line scroll pane share a `BorderLayout`, each placed with a
    // constraint string produced by `decryptString`.
    val panel = JPanel(BorderLayout())
    panel.add(panelForState, decryptString(1019803786, 1019800099, 14341915585768L.toInt()))

    // A full command line, used when there is no process tree, is word-wrapped with no horizontal
    // scrollbar. A process tree is left unwrapped and scrolls horizontally when needed.
    val wrap = requesterProcess.processTree == null
    val commandLine = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    val commandLineLabel = JTextArea(commandLine).apply {
      lineWrap = wrap
      wrapStyleWord = wrap
      rows = 5
      isEditable = false
    }
    val commandLineScroll = ScrollPaneFactory.createScrollPane(commandLineLabel, true)
    commandLineScroll.isVisible = commandLineVisible.get()
    // Acts only when the pane's window is showing. After revalidation the window height is reset
    // to its preferred height, so the dialog grows or shrinks with the pane while keeping its
    // width.
    commandLineVisible.afterChange { newVal ->
      val window = SwingUtilities.windowForComponent(commandLineScroll)
      if (window?.isShowing == true) {
        commandLineScroll.isVisible = newVal
        commandLineScroll.revalidate()

        window.revalidate()
        window.setSize(window.width, window.preferredSize.height)
      }
    }
    commandLineScroll.horizontalScrollBarPolicy =
      if (wrap) JScrollPane.HORIZONTAL_SCROLLBAR_NEVER else JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
    commandLineScroll.verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
    panel.add(commandLineScroll, decryptString(1019803780, -1019780944, 14341915585768L.toInt()))
    // Sets a minimum width of 450; the height is given as -1.
    panel.minimumSize = Dimension(450, -1)
    return Pair(panel, panelForState)
  }

  /**
   * A null result means the input passes. An empty field passes only if an autodetected key path
   * exists on disk, and non-empty text passes only if that path exists. For example, empty text
   * with a null autodetected path yields the error message.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    return if ((text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) || (text.isNotEmpty() && Files.exists(Path.of(text)))) {
      null
    }
    else ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(-1246920800, 1246951002, 99199612693455L.toInt())))
  }

  /**
   * Chooses between two bundle messages depending on whether the command line is currently shown.
   */
  private fun getLinkText(): String = if (commandLineVisible.get())
    PlatformFrontendSplitBundle.message(decryptString(-706826488, 706810406, 24003865410380L.toInt()))
  else
    PlatformFrontendSplitBundle.message(decryptString(-706826487, -706835137, 24003865410380L.toInt()))

  companion object {
    // Holds 35 encoded slots filled once by the init block below; `decodedStrings` is the matching
    // cache, filled lazily per slot.
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Per-string key offset, selected by the first character of the encoded string
    private val keyShifts = intArrayOf(
      104, 112, 159, 217, 247, 198, 46, 152, 72, 4,
      101, 60, 106, 150, 199, 249, 51, 226, 85, 255,
      167, 222, 214, 134, 133, 18, 64, 62, 151, 115,
      32, 19, 53, 59, 54, 203, 105, 58, 245, 34,
      57, 114, 162, 175, 38, 41, 197, 126, 132, 200,
      158, 49, 48, 131, 6, 15, 241, 83, 45, 30,
      220, 190, 191, 236, 163, 146, 192, 193, 234, 2,
      93, 240, 91, 119, 209, 108, 252, 86, 90, 42,
      242, 81, 165, 160, 171, 74, 29, 35, 212, 97,
      27, 187, 117, 172, 71, 130, 228, 96, 253, 161,
      124, 235, 251, 201, 186, 243, 232, 128, 121, 100,
      43, 67, 153, 70, 68, 185, 231, 194, 229, 22,
      142, 82, 87, 213, 219, 84, 118, 65, 145, 224,
      8, 120, 23, 66, 116, 138, 195, 110, 61, 216,
      149, 140, 147, 178, 123, 20, 218, 174, 135, 168,
      227, 125, 5, 47, 188, 31, 233, 164, 204, 244,
      17, 239, 169, 208, 12, 127, 223, 36, 80, 102,
      137, 139, 76, 77, 37, 129, 103, 56, 50, 237,
      24, 55, 183, 210, 79, 144, 73, 94, 238, 148,
      143, 9, 107, 25, 111, 92, 75, 215, 52, 89,
      69, 184, 177, 1, 196, 14, 99, 173, 63, 13,
      11, 206, 109, 28, 33, 78, 170, 181, 44, 156,
      180, 10, 157, 122, 154, 95, 221, 39, 207, 136,
      202, 246, 254, 189, 16, 26, 179, 230, 248, 225,
      40, 21, 205, 3, 211, 141, 0, 176, 250, 7,
      113, 166, 182, 88, 155, 98,
    )

    // Splits the packed data into length-prefixed chunks and unmasks each one
    init {
      // Reads chunks whose length is given by the character just before each one. Each character
      // is XORed with the segment key combined with one of seven masks, chosen by position modulo
      // 7. The first segment uses key 57 and the second uses key 30.
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var offset = -1
      outer@ while (true) {
        var key = 57
        offset++
        var chunk = data.substring(offset, offset + chunkLength)
        var lastPart = false
        while (true) {
          val chars = chunk.toCharArray()
          var index = 0
          do {
            val mask = when (index % 7) {
              0 -> 39
              1 -> 36
              2 -> 76
              3 -> 55
              4 -> 125
              5 -> 112
              else -> 86
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          offset += chunkLength
          if (offset < dataLength) {
            chunkLength = data[offset].code
            if (!lastPart) continue@outer
          }
          else if (lastPart) {
            break@outer
          }
          else {
            data = ""
            dataLength = data.length
            chunkLength = 57
            offset = -1
          }
          key = 30
          offset++
          chunk = data.substring(offset, offset + chunkLength)
          lastPart = true
        }
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    // Decodes the string in the slot selected by index and key, caching the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot comes from mixing the call's index and key with a constant and keeping the low 16
      // bits. For example, if `index xor key` equals 0x5465, the slot is 1.
      val slot = (index xor key xor 0x5464) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks the shift from `keyShifts`.
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even-position key comes from the low byte of `seed xor key`, and the odd-position
        // key from the next byte. Each has the shift subtracted and is wrapped back into 0..255 by
        // adding 256 when it goes negative.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character, the key is rotated right by three within a byte and XORed with
            // the decoded character. Even and odd positions therefore run two separate chains,
            // each depending on the text already decoded.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later calls for the same slot return it
        // without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
