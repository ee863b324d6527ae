/*
 * Limits which ModCommands a remote guest session may run by overriding both the interactive and
 * batch entry points of the standard executor. Each entry point first works out whether the caller
 * is a guest, from the editor's client id or the current ClientId, and then checks the command
 * against a per-mode list of allowed types. A command that is rejected is not dropped; the fixed
 * error command is handed to the superclass in its place, so the user still gets a message. The
 * message key and the registry key come from an encoded string store that the companion fills at
 * class load and decodes on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * ModCommands that are not allowed for a guest are replaced with an error message command
 */
internal class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor and reused for every rejected command in both modes; the bundle lookup
   * happens when the executor is constructed.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decryptString(453633270 + 31212, -453633270 - 29687, 47172079479391L.toInt())))

  /**
   * A getter, not a stored value, so the registry flag is read on every check and a change applies
   * without recreating the executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decryptString(605543400 - 733, -605543400 + 19870, 99673911586228L.toInt()))

  companion object {
    // Eleven slots of encoded text, filled by the init block; decryptedStrings keeps the decoded
    // form at the same index so later calls skip decoding.
    private val encryptedStrings = arrayOfNulls<String>(11)
    private val decryptedStrings = arrayOfNulls<String>(11)

    init {
      // The second call starts at the count returned by the first, so the two blobs fill
      // consecutive slots.
      val count = unpackStrings("", 26, 11, 0)
      unpackStrings("", 19, 125, count)
    }

    /**
     * Splits a length-prefixed blob into strings, undoing the per-character XOR mask.
     * Returns the index after the last stored string.
     */
    private fun unpackStrings(blob: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      // Starts at -1 because every pass increments before reading; on later passes that increment
      // steps over the length character read at the end of the previous pass.
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The XOR key cycles with period 7 over this table combined with mask, e.g. mask 26 at j
          // = 0 gives 26 xor 29 = 7.
          val shift = when (j % 7) {
            0 -> 29
            1 -> 96
            2 -> 35
            3 -> 127
            4 -> 7
            5 -> 102
            else -> 65
          }
          // XOR is its own inverse, so this same step both encodes and decodes a character.
          chars[j] = (chars[j].code xor (mask xor shift)).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        position += length
        // For firstLength 3 and a six-character blob "abc", then a char with code 2, then "de":
        // the first chunk is positions 0..2, position becomes 3, the next length is 2, the chunk
        // is 4..5, position reaches 6 and the method returns.
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
      }
    }

    /**
     * Decodes and caches the stored string selected by [selector] and [key].
     */
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Folds the caller's two ints with a constant into a 16-bit index; it must land in 0..10 or
      // the array access throws.
      val index = (selector xor key xor 0x34bd) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // Only the low byte of the first character selects the offset, so the else branch is
        // reached only for 255.
        val offset = when (chars[0].code and 0xff) {
          0 -> 21; 1 -> 20; 2 -> 158; 3 -> 205; 4 -> 25; 5 -> 252; 6 -> 144; 7 -> 46
          8 -> 85; 9 -> 39; 10 -> 109; 11 -> 66; 12 -> 6; 13 -> 73; 14 -> 232; 15 -> 193
          16 -> 76; 17 -> 121; 18 -> 14; 19 -> 57; 20 -> 2; 21 -> 35; 22 -> 12; 23 -> 161
          24 -> 219; 25 -> 61; 26 -> 178; 27 -> 16; 28 -> 98; 29 -> 97; 30 -> 235; 31 -> 94
          32 -> 255; 33 -> 249; 34 -> 185; 35 -> 207; 36 -> 162; 37 -> 148; 38 -> 198; 39 -> 127
          40 -> 40; 41 -> 180; 42 -> 68; 43 -> 123; 44 -> 91; 45 -> 15; 46 -> 227; 47 -> 108
          48 -> 38; 49 -> 129; 50 -> 31; 51 -> 135; 52 -> 5; 53 -> 86; 54 -> 150; 55 -> 88
          56 -> 183; 57 -> 49; 58 -> 9; 59 -> 69; 60 -> 137; 61 -> 236; 62 -> 125; 63 -> 78
          64 -> 226; 65 -> 151; 66 -> 250; 67 -> 3; 68 -> 196; 69 -> 192; 70 -> 138; 71 -> 224
          72 -> 173; 73 -> 167; 74 -> 230; 75 -> 42; 76 -> 50; 77 -> 203; 78 -> 209; 79 -> 208
          80 -> 65; 81 -> 34; 82 -> 145; 83 -> 37; 84 -> 81; 85 -> 106; 86 -> 7; 87 -> 239
          88 -> 56; 89 -> 188; 90 -> 124; 91 -> 190; 92 -> 221; 93 -> 117; 94 -> 218; 95 -> 45
          96 -> 146; 97 -> 204; 98 -> 131; 99 -> 165; 100 -> 191; 101 -> 132; 102 -> 133; 103 -> 168
          104 -> 253; 105 -> 70; 106 -> 62; 107 -> 142; 108 -> 194; 109 -> 175; 110 -> 72; 111 -> 105
          112 -> 0; 113 -> 55; 114 -> 223; 115 -> 122; 116 -> 101; 117 -> 89; 118 -> 245; 119 -> 22
          120 -> 80; 121 -> 17; 122 -> 213; 123 -> 83; 124 -> 244; 125 -> 200; 126 -> 166; 127 -> 215
          128 -> 30; 129 -> 174; 130 -> 136; 131 -> 152; 132 -> 28; 133 -> 75; 134 -> 33; 135 -> 24
          136 -> 53; 137 -> 247; 138 -> 172; 139 -> 212; 140 -> 104; 141 -> 246; 142 -> 217; 143 -> 169
          144 -> 176; 145 -> 157; 146 -> 11; 147 -> 153; 148 -> 79; 149 -> 160; 150 -> 197; 151 -> 63
          152 -> 102; 153 -> 41; 154 -> 111; 155 -> 170; 156 -> 27; 157 -> 4; 158 -> 90; 159 -> 243
          160 -> 254; 161 -> 126; 162 -> 228; 163 -> 67; 164 -> 220; 165 -> 51; 166 -> 206; 167 -> 32
          168 -> 13; 169 -> 179; 170 -> 141; 171 -> 64; 172 -> 95; 173 -> 99; 174 -> 128; 175 -> 92
          176 -> 82; 177 -> 225; 178 -> 149; 179 -> 36; 180 -> 242; 181 -> 54; 182 -> 222; 183 -> 77
          184 -> 74; 185 -> 18; 186 -> 119; 187 -> 156; 188 -> 60; 189 -> 100; 190 -> 237; 191 -> 84
          192 -> 52; 193 -> 163; 194 -> 195; 195 -> 10; 196 -> 134; 197 -> 202; 198 -> 112; 199 -> 130
          200 -> 71; 201 -> 201; 202 -> 48; 203 -> 171; 204 -> 93; 205 -> 143; 206 -> 147; 207 -> 189
          208 -> 240; 209 -> 43; 210 -> 140; 211 -> 139; 212 -> 87; 213 -> 19; 214 -> 1; 215 -> 187
          216 -> 186; 217 -> 233; 218 -> 120; 219 -> 182; 220 -> 114; 221 -> 177; 222 -> 154; 223 -> 116
          224 -> 29; 225 -> 58; 226 -> 216; 227 -> 113; 228 -> 238; 229 -> 159; 230 -> 118; 231 -> 241
          232 -> 234; 233 -> 110; 234 -> 251; 235 -> 107; 236 -> 211; 237 -> 210; 238 -> 184; 239 -> 164
          240 -> 229; 241 -> 59; 242 -> 8; 243 -> 155; 244 -> 103; 245 -> 115; 246 -> 47; 247 -> 181
          248 -> 44; 249 -> 199; 250 -> 248; 251 -> 23; 252 -> 214; 253 -> 96; 254 -> 231
          else -> 26
        }
        // The low byte and the second byte of seed xor key give the starting masks for even and
        // odd positions.
        val mixed = seed xor key
        var evenMask = (mixed and 0xff) - offset
        // Wraps the subtraction back into 0..255, e.g. low byte 10 with offset 20 gives -10 + 256
        // = 246.
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // Rotates the 8-bit mask right by 3 and mixes in the decoded character, so each
            // character depends on all earlier ones of the same parity and decoding must run in
            // order.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so repeated calls with the same arguments return the same instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Non-guests skip the check entirely; for guests the editor decides which client session is
    // examined.
    if (!isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      // Keeps the original context and editor, so the error is shown where the command would have
      // run.
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * Is current command allowed for execution in interactive form for a guest.
   * There are multiple command subtypes and some of them can be executed, some are safe to ignore and some -- not
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    // A when expression with no else compiles only while every ModCommand subtype is listed, so a
    // new subtype must be classified here. A composite passes only if every child passes, and one
    // with no children passes because all() on an empty list is true. Unlike batch mode, the two
    // dialog-showing types depend on the registry flag.
    return when (command) {
      is ModUpdateFileText,
      is ModNavigate,
      is ModHighlight,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateReferences,
      is ModCopyToClipboard,
      is ModDeleteFile,
      is ModCreateFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModOpenUrl,
      is ModChooseAction,
      is ModNothing,
        -> true

      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }

      /**
       * Never executed for a guest.
       */
      is ModUpdateSystemOptions -> false

      /**
       * Both of these show a dialog, so they are allowed only when the registry permits it.
       */
      is ModEditOptions,
      is ModShowConflicts,
        -> canShowDialog
    }
  }

  /**
   * With no editor, isGuest falls back to ClientId.current to find the session.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (!isGuest() || isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    }
    else {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Is current command allowed for execution in batch form for a guest.
   * There are multiple command subtypes and some of them can be executed, some are safe to ignore and some -- not
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    // Shares the interactive list of allowed types, but also accepts ModEditOptions and
    // ModShowConflicts without consulting the registry flag.
    return when (command) {
      is ModUpdateFileText,
      is ModNavigate,
      is ModHighlight,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateReferences,
      is ModCopyToClipboard,
      is ModDeleteFile,
      is ModCreateFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModOpenUrl,
      is ModEditOptions,
      is ModNothing,
      is ModShowConflicts,
      is ModChooseAction,
        -> true

      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }

      /**
       * Never executed for a guest.
       */
      is ModUpdateSystemOptions -> false
    }
  }

  private fun isGuest(editor: Editor? = null): Boolean {
    // ClientEditorManager may not know the editor's client, in which case the current ClientId is
    // used, just as when no editor is given.
    val clientId = if (editor != null) {
      ClientEditorManager.getClientId(editor)
    }
    else null

    val appSession = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)

    // When no app session exists for the client, the caller is treated as a non-guest and its
    // commands run unchanged.
    return appSession?.isGuest ?: false
  }
}
