/*
 * Bridges SSH agent requests from the remote side to an agent on this machine. When an app session
 * starts, the protocol's SshAgentProxyModel gets identity-listing and signing handlers that run on
 * a background scheduler, and model.enabled is set from the forwarding setting. Each request
 * passes through configureConnectionWithUserNotification: it checks the setting, reuses a
 * still-valid session approval, or shows a modal dialog on the UI thread.
 * createConnectionFromParams then opens either the local agent or an isolated connector loaded
 * with one key file. Failures become empty or failure results plus a user notification, and log
 * and notification text comes from the companion's string table.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.y.t
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.getSshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog

import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

import kotlinx.coroutines.CoroutineScope

internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built on first use, and only by a SpecifiedKey request. The instance is shared by every later
   * request, which is why createConnectionFromParams clears its keys before adding one. The agent
   * directory is passed as a lambda, not as a resolved File.
   */
  private val getIsolatedAgentConnector by lazy {
    IsolatedSshAgentConnector
      .createConnector(
        IsolatedSshAgentConnector.createIdeaAskPassSupport()
      ) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  /**
   * Opens the machine's own agent through the connector factory of SshConnectionService. It
   * returns null when no factory result is available; createConnectionFromParams passes that null
   * on, and the handlers turn it into an empty or failure result.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Long.toInt keeps the low 32 bits; the value is the salt for every decodeString call in this
    // method, as with the other seed locals in this class.
    val seed = 103515783534437L.toInt()
    val guard = IsolatedSshAgentConnector.guard()
    // The result is a pair: first becomes the AgentProxy connector, and second is appended only to
    // the trace message.
    val provider = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (provider != null) {
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(1518183810 + 36313, -1518183810 - 41620, seed) + provider.second)
        }
      }
      return SshAgentConnectionOverProxy(AgentProxy(provider.first))
    }
    else {
      if (guard == null) {
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(1518183810 + 36310, 1518183810 + 52618, seed), null)
        }
        // With no agent available, the user gets an informational notification instead of an
        // error, and only when guard() returned null.
        notify(PlatformFrontendSplitBundle.message(decodeString(1518183810 + 36311, -1518183810 - 54346, seed)),
               NotificationType.INFORMATION)
      }
      return null
    }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val protocol = session.getProtocol()

    // The scheduler lives as long as the session lifetime, and both model handlers run on it
    // rather than on the UI thread; this is why the dialog later needs invokeAndWait.
    val taskScheduler = lifetime.createBackgroundScheduler(javaClass.name)

    val model = protocol.getSshAgentProxyModel()
    initCallbacks(model, taskScheduler)

    val sshAgentForwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    // Publishes the current setting once at startup; the subscription below delivers later changes
    // to the same model.
    model.enabled.set(sshAgentForwardingEnabled)

    // The connection is disposed together with the session lifetime, so the subscription ends with
    // the session.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(model))
  }

  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    // The handler answers synchronously through RdTask.fromResult. When guard() is non-null, no
    // connection is attempted and the result is an empty list.
    model.requestIdentities.set(null, scheduler) { _, args ->
      val seed = 28173192289959L.toInt()
      val guard = IsolatedSshAgentConnector.guard()
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(1793168670 + 25959, -1793168670 - 4865, seed))
        }
      }
      val sshAgent = if (guard != null) null else configureConnectionWithUserNotification(
        decodeString(1793168670 + 25960, 1793168670 + 27259, seed),
        args.requesterProcess)

      if (sshAgent == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        // Any Throwable from the agent becomes a warning notification, a log entry and an empty
        // list, so the remote side still receives a completed result.
        try {
          RdTask.fromResult(sshAgent.requestIdentities(args))
        }
        catch (ex: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decodeString(1793168670 + 25961, -1793168670 - 4622, seed),
                                                ex.message ?: decodeString(1793168670 + 25964, -1793168670 + 1818, seed)),
            NotificationType.WARNING)
          logger.warn(decodeString(1793168670 + 26010, -1793168670 + 2483, seed), ex)
          RdTask.fromResult(emptyList())
        }
      }
    }
    // Mirrors requestIdentities, but failure and refusal produce FailureSignRequestResult instead
    // of an empty list.
    model.signRequest.set(null, scheduler) { _, signRequestArg ->
      val seed = 49989555145760L.toInt()
      val guard = IsolatedSshAgentConnector.guard()
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-430827090 + 52878, 430827090 - 36626, seed) + signRequestArg)
        }
      }
      val sshAgentConnection = if (guard != null) null else configureConnectionWithUserNotification(
        decodeString(-430827090 + 52877, -430827090 + 38747, seed),
        signRequestArg.requesterProcess)

      if (sshAgentConnection == null) {
        RdTask.fromResult(FailureSignRequestResult())
      }
      else {
        try {
          val signRequestResult = sshAgentConnection.sign(signRequestArg)
          if (guard == null) {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-430827090 + 52876, 430827090 - 34916, seed))
            }
          }
          RdTask.fromResult(signRequestResult)
        }
        catch (ex: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decodeString(-430827090 + 52875, -430827090 + 26586, seed),
                                                ex.message ?: decodeString(-430827090 + 52831, 430827090 - 33495, seed)),
            NotificationType.WARNING)
          logger.warn(decodeString(-430827090 + 52874, 430827090 - 56121, seed), ex)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Decides whether this request may reach an agent, and with which parameters. The checks run in
   * order: forwarding disabled returns null; valid session-wide approval is reused without a
   * dialog; otherwise the user is asked. operationComment appears only in the debug message
   * written when the user refuses.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val seed = 106009616236354L.toInt()
    val guard = IsolatedSshAgentConnector.guard()
    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1233499770 + 53748, -1233499770 + 65354, seed))
        }
      }
      return null
    }
    // This check only writes a trace message; control continues whether or not the call returns
    // null.
    if (t.m.y().y() == null) {
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1233499770 + 53743, 1233499770 - 59840, seed))
        }
      }
    }

    // The dialog receives this object, and the same object is later stored as lastDialogAuthState
    // and read for provideAccessType, so the dialog opens prefilled with the last answer.
    val authDialogState: AuthDialogState = settings.lastDialogAuthState ?: AuthDialogState()

    val currentSessionAuthState = settings.currentSessionParams
    // Session approval is rechecked on every request, so a key file deleted after approval sends
    // the user back to the dialog.
    if (currentSessionAuthState != null && isConnectionParametersValid(currentSessionAuthState)) {
      if (guard == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1233499770 + 53742, -1233368700 - 61725, seed) + currentSessionAuthState)
        }
      }
      return createConnectionFromParams(currentSessionAuthState)
    }

    if (logger.isTraceEnabled) {
      if (guard == null) {
        logger.trace(decodeString(-1233499770 + 53745, -1233368700 - 52794, seed))
      }
    }

    // Written inside the invokeAndWait lambda and read after it returns; invokeAndWait blocks this
    // scheduler thread until the dialog closes.
    var permitted = false
    application.invokeAndWait {
      val provideAccessRequestDialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
      // Exit code 0 means the user granted access
      permitted = provideAccessRequestDialog.show() == 0
      if (permitted) {
        // Changes are applied only on approval, so a cancelled dialog leaves the stored state
        // untouched.
        provideAccessRequestDialog.applyChangesToState()
      }
    }

    if (!permitted) {
      if (guard == null) {
        if (logger.isDebugEnabled) {
          logger.debug("$operationComment${decodeString(-1233499770 + 53744, 1233499770 - 52613, seed)}", null)
        }
      }
      return null
    }
    settings.lastDialogAuthState = authDialogState
    when (authDialogState.provideAccessType) {
      // Stored params let later requests skip the dialog through the check above until
      // currentSessionParams is cleared.
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = authDialogState.connectionParams
      }
      // Nothing beyond lastDialogAuthState is kept, so the next request shows the dialog again.
      ProvideAccessType.AllowForThisRequest -> {
        if (guard == null) {
          if (logger.isTraceEnabled)
            logger.trace(decodeString(-1233499770 + 53739, 1233499770 - 56349, seed))
        }
      }
    }

    return createConnectionFromParams(authDialogState.connectionParams)
  }

  /**
   * Turns approved parameters into a live connection. Because this when is an expression without
   * else, it covers every ForwardingType. Each branch catches any Throwable, logs it, shows an
   * informational notification and yields null rather than propagating.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 6493785972750L.toInt()
    if (IsolatedSshAgentConnector.guard() != null) return null
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> try {
        getSshAgentConnection()
      }
      catch (e: Throwable) {
        logger.warn(decodeString(204600270 - 12178, 204600270 - 8871, seed), e)
        notify(PlatformFrontendSplitBundle.message(decodeString(204600270 - 12175, -204600270 + 15176, seed),
                                                   e.message ?: decodeString(204600270 - 12176, 204600270 - 14346, seed)),
               NotificationType.INFORMATION)
        null
      }
      ForwardingType.SpecifiedKey -> try {
        getIsolatedAgentConnector.run {
          // Removes keys added by earlier requests, so the shared connector offers only the key
          // chosen for this request.
          clearKeys()
          addSshKey(File(connectionParams.resolvedKeyPath))

          SshAgentConnectionOverProxy(AgentProxy(this))
        }
      }
      catch (e: Throwable) {
        logger.warn(decodeString(204600270 - 12205, 204600270 - 17662, seed), e)
        notify(PlatformFrontendSplitBundle.message(decodeString(204600270 - 12206, 204600270 - 17241, seed),
                                                   e.message ?: decodeString(204600270 - 12203, -204600270 + 17187, seed)),
               NotificationType.INFORMATION)
        null
      }
    }
  }

  /**
   * The group id and title come from the string table; notify(null) is not tied to a project.
   */
  private fun notify(@NlsContexts.NotificationContent text: String, type: NotificationType) {
    val seed = 125216980440388L.toInt()
    val notification = Notification(decodeString(-1503897180 - 10300, 1503897180 - 8687, seed),
                                    PlatformFrontendSplitBundle.message(decodeString(-1503897180 - 10293, -1503897180 - 4617, seed)),
                                    text,
                                    type)
    notification.notify(null)
  }

  /**
   * Decides whether stored session parameters can be reused without asking again. LocalAgent is
   * always accepted. SpecifiedKey needs a key path that is not blank and a file that exists.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 76040423628270L.toInt()
    val guard = IsolatedSshAgentConnector.guard()
    if (guard == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1972341360 + 28500, 1972341360 - 622, seed) + connectionParams)
      }
    }
    else {
      return logger.isTraceEnabled
    }
    when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
      }
      ForwardingType.SpecifiedKey -> {
        // nullize(true) turns a blank path into null, so the autodetected path is used. For
        // example, keyPath "  " with autodetected "/k/id" yields "/k/id", and both blank yields
        // false below.
        val key = connectionParams.keyPath.nullize(true) ?: connectionParams.autodetectedKeyPath
        if (key.isNullOrBlank()) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(1972341360 + 28503, 1972341360 + 4909, seed) + connectionParams)
          }
          return false
        }
        if (Path.of(key).notExists()) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(1972341360 + 28505, -1972341360 - 24722, seed) + key)
          }
          return false
        }
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(1972341360 + 28504, -1972341360 - 19909, seed))
    }
    return true
  }

  companion object {
    /**
     * Parallel tables indexed by slot: encodedStrings is filled once by init, and decodedStrings
     * caches each decoded entry on first lookup.
     */
    private val encodedStrings = arrayOfNulls<String>(43)
    private val decodedStrings = arrayOfNulls<String>(43)

    // Fills the string table from its two packed blobs
    init {
      // count runs across both blobs, so the second blob's entries follow the first blob's in
      // encodedStrings.
      var count = 0
      for ((blob, key) in listOf("" to 83, "" to 22)) {
        // Only the first segment has a fixed length of 14. Each later segment's length is the
        // character code that directly follows the previous segment.
        var length = 14
        var pos = -1
        while (true) {
          pos++
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The mask cycles through seven values by position, combined with the blob's own key,
            // so equal characters at different positions decode differently.
            val mix = when (j % 7) {
              0 -> 78
              1 -> 57
              2 -> 41
              3 -> 75
              4 -> 84
              5 -> 114
              else -> 120
            }
            chars[j] = (chars[j].code xor (key xor mix)).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          pos += length
          // pos now points at the length character of the next segment; reaching the blob's end
          // stops the loop before that character is read.
          if (pos >= blob.length) break
          length = blob[pos].code
        }
      }
    }

    /**
     * Companion initializers run in text order, so the init block above has filled encodedStrings
     * before these two lookups run.
     */
    private val notificationGroupId: String = decodeString(68783043, 68782188, 74384469798869L.toInt())
    private val unknownError: String = decodeString(68783040, 68794833, 74384469798869L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Looks up an entry of the string table, decoding and caching it on first use
    private fun decodeString(slotSeed: Int, keySeed: Int, salt: Int): String {
      // The slot comes from three values xored together and cut to 16 bits. A call therefore names
      // its entry only through the pair slotSeed and salt, never directly.
      val slot = (slotSeed xor salt xor 0xffffa43f.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first stored character selects a per-entry offset that is subtracted
      // from both running keys.
      val offset = when (chars[0].code and 0xff) {
        0 -> 45; 1 -> 188; 2 -> 55; 3 -> 199; 4 -> 108; 5 -> 7; 6 -> 208; 7 -> 123
        8 -> 15; 9 -> 202; 10 -> 156; 11 -> 31; 12 -> 157; 13 -> 3; 14 -> 251; 15 -> 79
        16 -> 9; 17 -> 138; 18 -> 133; 19 -> 14; 20 -> 28; 21 -> 8; 22 -> 52; 23 -> 51
        24 -> 237; 25 -> 245; 26 -> 20; 27 -> 192; 28 -> 95; 29 -> 196; 30 -> 69; 31 -> 18
        32 -> 125; 33 -> 247; 34 -> 35; 35 -> 203; 36 -> 103; 37 -> 16; 38 -> 136; 39 -> 178
        40 -> 216; 41 -> 165; 42 -> 171; 43 -> 126; 44 -> 231; 45 -> 72; 46 -> 12; 47 -> 96
        48 -> 183; 49 -> 234; 50 -> 107; 51 -> 190; 52 -> 106; 53 -> 153; 54 -> 173; 55 -> 82
        56 -> 39; 57 -> 119; 58 -> 25; 59 -> 66; 60 -> 93; 61 -> 122; 62 -> 144; 63 -> 5
        64 -> 207; 65 -> 168; 66 -> 194; 67 -> 220; 68 -> 195; 69 -> 146; 70 -> 111; 71 -> 0
        72 -> 99; 73 -> 197; 74 -> 61; 75 -> 215; 76 -> 91; 77 -> 155; 78 -> 80; 79 -> 163
        80 -> 113; 81 -> 242; 82 -> 90; 83 -> 164; 84 -> 209; 85 -> 130; 86 -> 42; 87 -> 160
        88 -> 120; 89 -> 147; 90 -> 57; 91 -> 4; 92 -> 206; 93 -> 101; 94 -> 235; 95 -> 89
        96 -> 37; 97 -> 117; 98 -> 74; 99 -> 217; 100 -> 198; 101 -> 88; 102 -> 132; 103 -> 128
        104 -> 112; 105 -> 184; 106 -> 86; 107 -> 102; 108 -> 65; 109 -> 118; 110 -> 191; 111 -> 148
        112 -> 47; 113 -> 167; 114 -> 243; 115 -> 44; 116 -> 145; 117 -> 46; 118 -> 185; 119 -> 244
        120 -> 62; 121 -> 227; 122 -> 240; 123 -> 10; 124 -> 252; 125 -> 41; 126 -> 239; 127 -> 59
        128 -> 151; 129 -> 114; 130 -> 150; 131 -> 131; 132 -> 68; 133 -> 54; 134 -> 254; 135 -> 100
        136 -> 81; 137 -> 60; 138 -> 134; 139 -> 58; 140 -> 64; 141 -> 22; 142 -> 115; 143 -> 224
        144 -> 222; 145 -> 223; 146 -> 212; 147 -> 92; 148 -> 2; 149 -> 175; 150 -> 6; 151 -> 116
        152 -> 166; 153 -> 121; 154 -> 76; 155 -> 127; 156 -> 29; 157 -> 94; 158 -> 75; 159 -> 85
        160 -> 78; 161 -> 169; 162 -> 56; 163 -> 225; 164 -> 129; 165 -> 97; 166 -> 211; 167 -> 172
        168 -> 232; 169 -> 179; 170 -> 38; 171 -> 177; 172 -> 229; 173 -> 181; 174 -> 246; 175 -> 250
        176 -> 236; 177 -> 67; 178 -> 230; 179 -> 63; 180 -> 19; 181 -> 84; 182 -> 50; 183 -> 104
        184 -> 71; 185 -> 40; 186 -> 105; 187 -> 159; 188 -> 219; 189 -> 189; 190 -> 201; 191 -> 226
        192 -> 149; 193 -> 255; 194 -> 162; 195 -> 32; 196 -> 83; 197 -> 176; 198 -> 233; 199 -> 182
        200 -> 43; 201 -> 140; 202 -> 1; 203 -> 77; 204 -> 204; 205 -> 158; 206 -> 137; 207 -> 187
        208 -> 135; 209 -> 210; 210 -> 180; 211 -> 70; 212 -> 11; 213 -> 13; 214 -> 17; 215 -> 152
        216 -> 141; 217 -> 205; 218 -> 193; 219 -> 142; 220 -> 174; 221 -> 200; 222 -> 24; 223 -> 98
        224 -> 139; 225 -> 249; 226 -> 143; 227 -> 110; 228 -> 109; 229 -> 238; 230 -> 53; 231 -> 21
        232 -> 26; 233 -> 241; 234 -> 30; 235 -> 124; 236 -> 221; 237 -> 87; 238 -> 214; 239 -> 186
        240 -> 49; 241 -> 33; 242 -> 48; 243 -> 73; 244 -> 218; 245 -> 34; 246 -> 213; 247 -> 170
        248 -> 23; 249 -> 36; 250 -> 154; 251 -> 228; 252 -> 161; 253 -> 253; 254 -> 248
        else -> 27
      }
      val mixed = keySeed xor salt
      // Subtraction wraps within 0..255. For example, a low byte of 10 with offset 45 gives -35,
      // which becomes 221.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three and mixes in the just-decoded character. Every
          // later even position therefore depends on all earlier ones, and entries must be decoded
          // from the start.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching means the loop runs at most once per slot, and later calls return the stored
      // interned string.
      decodedStrings[slot] = result
      return result
    }
  }
}
