/*
 * Turns connection state changes on the guest side into user-facing dialogs and then ends the
 * session. Declined states are rewritten as Terminated states with a matching exit code and
 * message, and then published. Terminated states move to the EDT, where the exit code is mapped to
 * a ConnectionCode and a matching dialog is chosen. Closing the dialog calls terminate with the
 * same exit code. A companion object builds the message keys and texts from packed tables and
 * caches each one after its first lookup.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.connectionCodeOf
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives each connection state through handleConnectionState and reacts only to Declined and
 * Terminated.
 */
class GuestConnectionHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * Built once, when the handler is created, from a fixed prefix and the client id of the session
   * that is current at that moment; it is used only in the error text for unknown codes.
   */
  val sessionLabel = decode(-320335080 + 55590, 320335080 - 58557, 60847121974869L.toInt()) +
                     ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  /**
   * States other than Declined and Terminated are ignored on purpose. A Declined state is not
   * shown directly: it is turned into a Terminated state and published.
   */
  override suspend fun handleConnectionState(state: ConnectionStateKind) = when (state) {
    is ConnectionStateKind.Declined -> publishState(toTerminatedState(state))
    is ConnectionStateKind.Terminated -> showExitDialog(state.exitCode, state.message)
    else -> Unit
  }

  suspend fun showExitDialog(exitCode: Int, message: String?) {
    // ModalityState.any() lets the dialog run even while another modal dialog is open, so a
    // termination is not held back by unrelated modal UI.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // Closing the dialog calls terminate with the original exit code. For codes that show no
      // dialog, terminate is called directly or not at all, as chosen in showConnectionDialog.
      showConnectionDialog(connectionCodeOf(exitCode), message) { terminate(exitCode) }
    }
  }

  /**
   * Must run on the EDT, which the assertion enforces. For every dialog branch, onClose is passed
   * to the dialog so it fires when the user closes it; a null onClose only shows the dialog.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode,
                                   message: String?,
                                   onClose: (() -> Unit)? = null
  ): Unit = ThreadingAssertions.assertEventDispatchThread().run {
    // Only the low 32 bits of this value are kept when it is passed to decode as the salt.
    val salt = 101528631915050L
    when (connectionCode) {
      // Success and an in-progress request are not failures: no dialog is shown and onClose is not
      // called, so the session is not ended.
      ConnectionCode.SUCCEED, ConnectionCode.CONNECTION_REQUEST_IN_PROGRESS -> return

      // These codes end the session without any dialog, by calling onClose at once.
      ConnectionCode.JOIN_DECLINED,
      ConnectionCode.CONNECTION_FORBIDDEN,
        -> onClose?.invoke()

      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)

      // The blocking error dialog returns before onClose runs, so the session ends only after the
      // user dismisses it.
      ConnectionCode.INCOMPATIBLE -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decode(100006410 - 25031, -100006410 - -6295, salt.toInt())),
          PlatformFrontendSplitBundle.message(decode(100006410 - 25030, -100006410 - -13641, salt.toInt())),
        )
        onClose?.invoke()
      }
      ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)

      // This dialog needs a message; a null message throws IllegalArgumentException instead of
      // showing an empty dialog.
      ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(
        message ?: throw IllegalArgumentException(decode(100006410 - 25029, 100006410 - 4564, salt.toInt())),
        onClose,
      )

      ConnectionCode.CONNECTION_DECLINED,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED,
        -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)

      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)

      ConnectionCode.LICENSE_ERROR -> GuestNotifications.showKickedByHostDialog(onClose = onClose)

      ConnectionCode.HOST_EXITING -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)

      ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)

      // When the message is null, a generic text from the common bundle is shown instead.
      ConnectionCode.FAILED_TO_START,
      ConnectionCode.INTERNAL_CWM_ERROR,
        -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decode(100006410 - 25028, -100006410 - -16118, salt.toInt())),
        onClose = onClose,
      )

      else -> throw IllegalStateException(
        "$sessionLabel${decode(100006410 - 25027, -100006410 - 720, salt.toInt())}$connectionCode")
    }
  }

  /**
   * Handles only the four listed decline reasons; each one maps to its own ConnectionCode and the
   * text from DeclineReasonMessage. Any other reason throws IllegalStateException naming that
   * reason.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, reason) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
      ConnectionDeclineReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
      ConnectionDeclineReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
      ConnectionDeclineReason.HostExit ->
        ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
      else -> throw IllegalStateException(
        decode(-2140766310 - -25141, -2140766310 - -26776, 110112217320365L.toInt()) + declined.reason)
    }

    // The exit code is taken from the mapped ConnectionCode, so showExitDialog later maps it back
    // to the same code.
    return ConnectionStateKind.Terminated(code.toExitCode(), reason)
  }

  companion object {
    /**
     * Seven masks used in turn by character position, so character 7 reuses the mask of character
     * 0.
     */
    private val XOR_MASKS = intArrayOf(22, 100, 52, 8, 43, 14, 95)

    /**
     * 256 entries indexed by the low byte of a string's first character; the entry is subtracted
     * from both starting keys in decode.
     */
    private val KEY_SHIFTS = intArrayOf(
      100, 92, 61, 109, 120, 34, 2, 170, 39, 129, 116, 70, 206, 146, 4, 45,
      157, 188, 176, 76, 3, 141, 0, 244, 53, 21, 152, 177, 24, 233, 221, 18,
      110, 227, 255, 156, 27, 167, 190, 122, 197, 239, 41, 103, 199, 240, 149, 9,
      56, 191, 20, 31, 60, 182, 198, 77, 253, 137, 179, 153, 78, 55, 50, 28,
      234, 222, 108, 13, 52, 97, 172, 210, 164, 235, 113, 75, 107, 178, 1, 58,
      51, 125, 96, 201, 67, 155, 126, 226, 82, 94, 91, 189, 203, 159, 219, 173,
      194, 196, 165, 81, 17, 166, 7, 111, 25, 209, 37, 118, 112, 140, 151, 48,
      15, 224, 124, 214, 14, 73, 62, 175, 32, 114, 117, 63, 98, 154, 99, 160,
      68, 163, 143, 47, 74, 102, 252, 202, 161, 171, 80, 251, 139, 185, 158, 119,
      22, 216, 79, 223, 130, 169, 19, 245, 64, 127, 228, 43, 90, 211, 200, 59,
      115, 5, 218, 33, 54, 26, 105, 248, 212, 38, 144, 254, 162, 187, 183, 204,
      236, 133, 8, 86, 71, 85, 134, 208, 247, 213, 238, 65, 6, 207, 217, 95,
      135, 88, 150, 132, 243, 229, 49, 44, 242, 136, 145, 40, 12, 241, 168, 249,
      106, 46, 148, 16, 84, 205, 87, 29, 83, 23, 184, 180, 101, 89, 237, 35,
      192, 104, 195, 232, 193, 181, 138, 147, 128, 246, 42, 131, 93, 11, 69, 30,
      220, 72, 123, 57, 10, 231, 250, 225, 121, 186, 36, 66, 142, 230, 215, 174,
    )

    private val encoded: Array<String?>
    /**
     * Cache of results, filled lazily, with the same indices as encoded.
     */
    private val decoded = arrayOfNulls<String>(9)

    /**
     * Fills encoded in two passes; the second pass starts at the count returned by the first, so
     * the two groups share one array.
     */
    init {
      val strings = arrayOfNulls<String>(9)
      val count = unpack("", 2, 125, strings, 0)
      unpack("", 30, 39, strings, count)
      encoded = strings
    }

    // Splits a packed string into chunks (every chunk after the first is prefixed by its length)
    // and unmasks each chunk with the given key.
    private fun unpack(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Returns the next free index in target, so a caller can chain passes.
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the key combined with the mask for its position.
          chars[j] = (chars[j].code xor (key xor XOR_MASKS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        // The character after each chunk gives the length of the next chunk; for example, a
        // character with code 5 means the next five characters form one string.
        length = packed[pos].code
        pos++
      }
    }

    // Lazily decodes and caches the string selected by id and salt.
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed value are used as the table index.
      val index = (id xor salt xor 0xffffaa6a.toInt()) and 0xffff
      // A cached string is returned at once, so each index is worked out only once.
      decoded[index]?.let { return it }
      val chars = encoded[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // For example, if the low byte of mixed is 16 and shift is 40, evenKey is 16 - 40 = -24,
      // which wraps to 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // Same as evenKey but uses bits 8 to 15 of mixed, with the same wrap into 0..255.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys that change after each character, so the same
      // input character can give different output.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and XORed with the
          // character just produced, so each result depends on all earlier characters at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decoded[index] = result
      return result
    }
  }
}
