/*
 * Starts a thin-client connection to a server URI and keeps it alive. The companion's start checks
 * a volatile enabled flag, builds a starter and turns the outcome into a ConnectionResult, letting
 * only cancellation escape. connect(flow, userName) builds a ConnectionContext and launches
 * closing and reconnect coroutines beside it. It then runs connectWithTracing, which repeats a
 * traced attempt on the EDT until an exception or cancellation ends the loop. Span names, log text
 * and a fallback machine id come from a packed table that is decoded once when the companion
 * initializes and unmasked per entry on first use.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.y.t.m
import com.intellij.platform.split.connection.y.z.i
import com.intellij.platform.split.connection.y.z.z
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.connection.ClientConnector
import com.jetbrains.thinclient.connection.CloseLambda
import com.jetbrains.thinclient.connection.ConnectionContext
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.Context
import com.jetbrains.thinclient.connection.ThinClientConnector
import com.jetbrains.thinclient.connection.config.ReconnectConfig
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.connection.MachineIdProvider
import com.jetbrains.thinclient.connection.result.AdapterConnectionResult
import com.jetbrains.thinclient.connection.result.ConnectionEstablished
import com.jetbrains.thinclient.connection.result.ConnectionResult
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionStarter(private val userName: String, private val serverUri: URI) : Connection {
  /**
   * Resolved from the string table when each instance is created. decryptString caches its result,
   * so later instances reuse the same interned string.
   */
  override val name: String = decryptString(1427876580 - 36151, 1427876580 - 23812, 12831934440848L.toInt())


  companion object {
    // @Volatile makes a value written by setEnabled visible to start on any thread without
    // locking.
    @Volatile private var enabled: Boolean = true
    fun isEnabled(): Boolean = enabled
    fun isDisabled(): Boolean = !enabled
    fun setEnabled(value: Boolean) {
      enabled = value
    }

    /** Starts the connection to the link of [arguments]; tells how the attempt ended. */
    suspend fun start(arguments: ConnectionFlowArguments): ConnectionResult {
      // Returns before a starter is constructed, so nothing contacts the server while connections
      // are disabled.
      if (isDisabled()) return AdapterConnectionResult("connections are disabled")
      return try {
        // connect() returns once the fingerprint write is launched, not finished, so
        // ConnectionEstablished can be reported before the fingerprint is written.
        ConnectionStarter(arguments.userName, arguments.uri).connect()
        ConnectionEstablished
      }
      catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating to the caller instead of being
        // reported as a failed attempt. This clause must stay ahead of the Exception clause, which
        // would otherwise catch it.
        throw e
      }
      catch (e: Exception) {
        // The message may be null and is passed on as is.
        AdapterConnectionResult(e.message)
      }
    }

    // Both arrays must be initialized before the first decryptString call. decodeStringTable fills
    // the encrypted table once, during companion initialization.
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings: Array<String?> = arrayOfNulls(17)
    private val log: Logger = Logger.getInstance(ConnectionStarter.Companion::class.java)

    // Splits the packed string blobs into their length-prefixed chunks and unmasks each chunk.
    private fun decodeStringTable(): Array<String?> {
      // The table has 17 slots, so the two blobs together may yield at most 17 chunks before the
      // array index overflows.
      val table = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 8
      var position = -1
      // The first blob is read with key 57 and a first chunk length of 8. The second pass below
      // switches to key 17 and a length of 9.
      var key = 57
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Salts repeat with a period of 7, so characters 0 and 7 of a chunk share salt 119. Each
          // character is xored with key xor salt.
          val salt = when (index % 7) {
            0 -> 119
            1 -> 86
            2 -> 104
            3 -> 53
            4 -> 80
            5 -> 3
            else -> 38
          }
          chars[index] = (chars[index].code xor (key xor salt)).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk holds the next chunk's length. For example, a code of
        // 5 there makes the next chunk the 5 characters after it, because position++ at the top of
        // the loop skips the length character.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // The first blob has now been consumed. After the second blob, decoding stops and the
        // filled table is returned.
        if (lastBlob) {
          return table
        }
        blob = ""
        blobLength = blob.length
        chunkLength = 9
        position = -1
        key = 17
        lastBlob = true
      }
    }

    // Decrypts an entry of the string table once and caches the result.
    private fun decryptString(id: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits of the xored value survive. The resulting index must fall in 0..16
      // and point at a non-null slot, or the lookups below throw.
      val index = (id xor seed xor 0xfffff83f.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first character selects a substitution value from a 256-entry
        // mapping. That first character is then unmasked along with the rest.
        val key = when (chars[0].code and 0xff) {
          0 -> 174
          1 -> 12
          2 -> 64
          3 -> 141
          4 -> 221
          5 -> 18
          6 -> 8
          7 -> 241
          8 -> 238
          9 -> 156
          10 -> 144
          11 -> 179
          12 -> 92
          13 -> 132
          14 -> 121
          15 -> 214
          16 -> 122
          17 -> 3
          18 -> 220
          19 -> 244
          20 -> 159
          21 -> 42
          22 -> 119
          23 -> 224
          24 -> 193
          25 -> 242
          26 -> 243
          27 -> 83
          28 -> 230
          29 -> 38
          30 -> 131
          31 -> 4
          32 -> 223
          33 -> 23
          34 -> 40
          35 -> 249
          36 -> 206
          37 -> 67
          38 -> 60
          39 -> 19
          40 -> 24
          41 -> 234
          42 -> 151
          43 -> 137
          44 -> 177
          45 -> 189
          46 -> 49
          47 -> 162
          48 -> 215
          49 -> 34
          50 -> 52
          51 -> 55
          52 -> 88
          53 -> 89
          54 -> 178
          55 -> 13
          56 -> 41
          57 -> 70
          58 -> 135
          59 -> 202
          60 -> 201
          61 -> 236
          62 -> 37
          63 -> 125
          64 -> 2
          65 -> 233
          66 -> 106
          67 -> 101
          68 -> 107
          69 -> 54
          70 -> 79
          71 -> 253
          72 -> 218
          73 -> 116
          74 -> 1
          75 -> 197
          76 -> 199
          77 -> 209
          78 -> 207
          79 -> 180
          80 -> 211
          81 -> 142
          82 -> 154
          83 -> 251
          84 -> 26
          85 -> 25
          86 -> 44
          87 -> 66
          88 -> 98
          89 -> 194
          90 -> 72
          91 -> 204
          92 -> 252
          93 -> 20
          94 -> 9
          95 -> 166
          96 -> 176
          97 -> 143
          98 -> 198
          99 -> 227
          100 -> 45
          101 -> 181
          102 -> 17
          103 -> 68
          104 -> 192
          105 -> 145
          106 -> 85
          107 -> 190
          108 -> 219
          109 -> 124
          110 -> 248
          111 -> 182
          112 -> 155
          113 -> 239
          114 -> 77
          115 -> 255
          116 -> 84
          117 -> 118
          118 -> 169
          119 -> 129
          120 -> 164
          121 -> 47
          122 -> 168
          123 -> 100
          124 -> 245
          125 -> 128
          126 -> 170
          127 -> 56
          128 -> 87
          129 -> 163
          130 -> 146
          131 -> 35
          132 -> 111
          133 -> 126
          134 -> 33
          135 -> 117
          136 -> 186
          137 -> 232
          138 -> 123
          139 -> 165
          140 -> 95
          141 -> 127
          142 -> 200
          143 -> 187
          144 -> 153
          145 -> 73
          146 -> 31
          147 -> 160
          148 -> 6
          149 -> 86
          150 -> 82
          151 -> 21
          152 -> 136
          153 -> 157
          154 -> 205
          155 -> 213
          156 -> 113
          157 -> 32
          158 -> 149
          159 -> 188
          160 -> 237
          161 -> 175
          162 -> 15
          163 -> 229
          164 -> 217
          165 -> 81
          166 -> 59
          167 -> 16
          168 -> 184
          169 -> 196
          170 -> 94
          171 -> 195
          172 -> 152
          173 -> 210
          174 -> 115
          175 -> 133
          176 -> 76
          177 -> 53
          178 -> 254
          179 -> 150
          180 -> 172
          181 -> 138
          182 -> 74
          183 -> 216
          184 -> 226
          185 -> 161
          186 -> 28
          187 -> 51
          188 -> 5
          189 -> 247
          190 -> 104
          191 -> 173
          192 -> 231
          193 -> 112
          194 -> 99
          195 -> 191
          196 -> 46
          197 -> 7
          198 -> 71
          199 -> 80
          200 -> 22
          201 -> 102
          202 -> 114
          203 -> 30
          204 -> 240
          205 -> 108
          206 -> 58
          207 -> 90
          208 -> 225
          209 -> 130
          210 -> 147
          211 -> 96
          212 -> 62
          213 -> 208
          214 -> 61
          215 -> 36
          216 -> 27
          217 -> 140
          218 -> 91
          219 -> 11
          220 -> 183
          221 -> 75
          222 -> 63
          223 -> 39
          224 -> 120
          225 -> 103
          226 -> 167
          227 -> 246
          228 -> 50
          229 -> 78
          230 -> 228
          231 -> 97
          232 -> 43
          233 -> 203
          234 -> 93
          235 -> 69
          236 -> 171
          237 -> 0
          238 -> 105
          239 -> 250
          240 -> 134
          241 -> 185
          242 -> 10
          243 -> 158
          244 -> 29
          245 -> 65
          246 -> 235
          247 -> 212
          248 -> 148
          249 -> 14
          250 -> 48
          251 -> 57
          252 -> 109
          253 -> 222
          254 -> 110
          else -> 139
        }
        // The low byte of keyBits xor seed seeds the key for even positions and the next byte
        // seeds the key for odd positions. Each has the table value subtracted and is wrapped into
        // 0..255, so a byte of 10 minus 20 gives -10, which becomes 246.
        val mixed = keyBits xor seed
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character, the key for that parity is rotated right by 3 within 8 bits
            // and xored with the decoded character. This makes every output depend on earlier
            // plaintext of the same parity; for example, key 9 rotates to 33 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Caching means every later call that maps to this index returns the same interned string
        // without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override suspend fun connect() {
    m.y().y(serverUri)

    // The fingerprint write runs in its own coroutine, so connect does not wait for it, and a
    // failure there does not reach start's catch clauses.
    m.y().y().launch {
      writeFingerprint(serverUri)
    }
  }

  /**
   * The return type is Nothing, so this method only ever leaves by exception or cancellation.
   */
  suspend fun connect(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
    LocalUserSettings.setUserName(userName)
    coroutineScope {
      // The URI is read from the flow's value at call time. Later changes reach the reconnect and
      // lifetime code through connectionInfoFlow itself.
      val connection = ConnectionContext(connectionInfoFlow.value.uri, getFrontendAppSessionOrNull())
      // SessionLambda runs to completion before either child coroutine is launched.
      SessionLambda(connection).run()
      val closeable = Context()
      // Both launches are children of coroutineScope. When connectWithTracing throws, the scope
      // cancels them and rethrows once they finish.
      launch(block = CloseLambda(connection, closeable))
      launch { ThinClientConnector(connection, service<ClientConnector>()).reconnect(connectionInfoFlow) }
      try {
        connectWithTracing(connectionInfoFlow)
      }
      finally {
        // Closed on every exit path, including cancellation and errors that end the retry loop.
        closeable.close()
      }
    }
  }

  // Keeps reconnecting until cancelled or until a fatal connection error is thrown.
  private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    m.y().y(true)
    while (true) {
      // Cancellation is checked before each attempt, so a cancelled scope never opens another
      // span.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decryptString(1388948790 - 20715, 1388948790 - 13856, 61120290661488L.toInt())
        // A span named spanName plus a suffix is started and ended at once, marking each attempt.
        // The attempt itself is timed by the span below.
        tracer.spanBuilder(spanName + decryptString(1388948790 - 20716, 1388948790 - 23653, 61120290661488L.toInt())).startSpan().end()

        val spanBuilder = tracer.spanBuilder(spanName)
        val span = spanBuilder.startSpan()
        try {
          // Making the span current lets spans opened inside runOnEdt nest under it; use restores
          // the previous context on exit.
          span.makeCurrent().use {
            runOnEdt(connectionInfoFlow)
          }
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          // The span is marked failed before rethrowing, and the outer clauses decide whether to
          // retry. Cancellation skips this marking.
          span.setStatus(StatusCode.ERROR)
          throw e
        }
        finally {
          span.end()
        }
      }
      catch (e: i) {
        log.info(decryptString(1388948790 - 20719, -1388948790 + 38913, 61120290661488L.toInt()) + e.message +
                 decryptString(1388948790 - 20720, -1388948790 + 15373, 61120290661488L.toInt()))
        // Rethrowing ends the loop, and with it connect.
        throw e
      }
      catch (e: z) {
        // Only logged, so the loop starts the next attempt at once, with no delay.
        log.info(decryptString(1388948790 - 20721, -1388948790 + 22084, 61120290661488L.toInt()) + e.message +
                 decryptString(1388948790 - 20722, -1388948790 + 30375, 61120290661488L.toInt()))
      }
      catch (e: CancellationException) {
        log.info(decryptString(1388948790 - 20723, 1388948790 - 16829, 61120290661488L.toInt()))
        throw e
      }
      catch (e: Throwable) {
        // Any other throwable is logged as an error and retried after the configured delay. The
        // delay is read on every pass, so a change to ReconnectConfig.current applies to the next
        // retry.
        log.error(decryptString(1388948790 - 20724, 1388948790 - 24608, 61120290661488L.toInt()), e)
        delay(ReconnectConfig.current.retryDelay().value())
      }
    }
  }

  private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    // Collecting a StateFlow never completes normally. After the lambda runs, this block therefore
    // stays suspended on the EDT until it is cancelled or throws, which matches the Nothing return
    // type.
    withContext(Dispatchers.EDT) {
      StateFlowLifetimeLambda(connectionInfoFlow, this@ConnectionStarter).run()
      connectionInfoFlow.collect { }
    }
  }

  private fun writeFingerprint(uri: URI) {
    // Any failure to read the machine id falls back to a fixed string from the table, so a
    // fingerprint is still built.
    val machineId = runCatching {
      MachineIdProvider.getMachineId()
    }
      .getOrElse { decryptString(1119862080 + 47973, 1119862080 + 46743, 62525013983381L.toInt()) }

    val fingerprint = ClientFingerprint.from(uri, machineId)
    FingerprintJsonManager().writeSessionFingerprint(fingerprint)
  }
}
