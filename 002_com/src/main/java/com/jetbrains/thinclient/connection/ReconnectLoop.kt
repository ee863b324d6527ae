/*
 * Retries a thin-client connection until one attempt succeeds, and builds its log text from a
 * packed string table on first use. ReconnectLoop.run reads the target from a StateFlow before
 * each attempt, so a target that changes during the loop is picked up on the next pass. Each
 * attempt gets a nested lifetime that is terminated when that attempt fails. A monitoring job runs
 * beside the loop and is cancelled after success, when the elapsed time is reported. Log text
 * comes from decryptString, which reads encodedStrings, built once at load, and caches results in
 * decodedStrings.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.transport.errors.ConnectionRefusedException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.config.ReconnectConfig
import com.jetbrains.thinclient.connection.errors.ServerRejectedException
import com.jetbrains.thinclient.loading.ConnectionStateServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

/**
 * Added to or subtracted from each id and seed passed to decryptString in run; because id and key
 * together pick the table slot, changing it changes which string each call returns.
 */
private const val STRING_KEY_OFFSET = 516153660

/**
 * Built once when the file's top-level properties initialize, before any decryptString call;
 * decryptString reads it by slot and asserts the entry is not null.
 */
private val encodedStrings: Array<String?> = decodeStringTable()

/**
 * Per-slot cache with the same size as the encoded table; a slot is filled on its first request
 * and returned unchanged afterwards.
 */
private val decodedStrings = arrayOfNulls<String>(14)

// Unpacks the two packed string sources into the table of encoded strings
private fun decodeStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(14)
    var count = 0
    var source = ""
    var length = source.length
    // Only the first chunk has a fixed length; each later chunk takes its length from the
    // character just before it.
    var chunkLength = 43
    // Starts at -1 because the increment at the top of each pass moves past the length character,
    // or to 0 for the first chunk.
    var index = -1
    var key = 123
    var lastPart = false
    while (true) {
        index++
        val chars = source.substring(index, index + chunkLength).toCharArray()
        var pos = 0
        // At least the first character is always decoded
        do {
            // The mask repeats every seven positions and is combined with the pass key, so equal
            // characters at different positions are changed differently.
            val mask = when (pos % 7) {
                0 -> 2
                1 -> 70
                2 -> 61
                3 -> 115
                4 -> 105
                5 -> 87
                else -> 108
            }
            chars[pos] = (chars[pos].code xor (key xor mask)).toChar()
            pos++
        } while (pos < chars.size)
        // count is the next free table slot; interning lets equal strings share one instance.
        table[count++] = String(chars).intern()
        index += chunkLength
        // If characters remain, the next one is read as the length of the following chunk rather
        // than decoded.
        if (index < length) {
            chunkLength = source[index].code
            continue
        }
        // After the first source ends, the second is processed with its own key and starting chunk
        // length; the loop stops when the second ends.
        if (lastPart) break
        lastPart = true
        source = ""
        length = source.length
        chunkLength = 3
        index = -1
        key = 72
    }
    return table
}

private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The slot is id xor key xor 0x3fdc, kept to 16 bits. It must fall in 0..13, the size of both
    // tables, or the array access throws.
    val slot = (id xor key xor 0x3fdc) and 0xffff
    if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()

        // Pick the shift based on the first character
        val shift = when (chars[0].code and 0xff) {
            0 -> 60
            1 -> 45
            2 -> 154
            3 -> 132
            4 -> 210
            5 -> 201
            6 -> 100
            7 -> 59
            8 -> 106
            9 -> 148
            10 -> 97
            11 -> 73
            12 -> 230
            13 -> 44
            14 -> 17
            15 -> 127
            16 -> 94
            17 -> 144
            18 -> 205
            19 -> 166
            20 -> 101
            21 -> 196
            22 -> 163
            23 -> 134
            24 -> 8
            25 -> 227
            26 -> 242
            27 -> 50
            28 -> 195
            29 -> 36
            30 -> 75
            31 -> 121
            32 -> 39
            33 -> 40
            34 -> 237
            35 -> 165
            36 -> 131
            37 -> 235
            38 -> 126
            39 -> 87
            40 -> 228
            41 -> 77
            42 -> 19
            43 -> 104
            44 -> 152
            45 -> 181
            46 -> 3
            47 -> 209
            48 -> 93
            49 -> 193
            50 -> 178
            51 -> 250
            52 -> 248
            53 -> 140
            54 -> 255
            55 -> 23
            56 -> 111
            57 -> 65
            58 -> 225
            59 -> 82
            60 -> 31
            61 -> 149
            62 -> 103
            63 -> 200
            64 -> 224
            65 -> 185
            66 -> 243
            67 -> 80
            68 -> 30
            69 -> 0
            70 -> 125
            71 -> 63
            72 -> 14
            73 -> 155
            74 -> 203
            75 -> 151
            76 -> 218
            77 -> 182
            78 -> 221
            79 -> 92
            80 -> 29
            81 -> 61
            82 -> 5
            83 -> 15
            84 -> 52
            85 -> 48
            86 -> 66
            87 -> 176
            88 -> 171
            89 -> 9
            90 -> 226
            91 -> 251
            92 -> 67
            93 -> 137
            94 -> 96
            95 -> 191
            96 -> 55
            97 -> 239
            98 -> 180
            99 -> 62
            100 -> 229
            101 -> 238
            102 -> 26
            103 -> 172
            104 -> 143
            105 -> 160
            106 -> 18
            107 -> 105
            108 -> 43
            109 -> 107
            110 -> 173
            111 -> 74
            112 -> 156
            113 -> 247
            114 -> 37
            115 -> 254
            116 -> 118
            117 -> 141
            118 -> 72
            119 -> 246
            120 -> 198
            121 -> 71
            122 -> 208
            123 -> 109
            124 -> 206
            125 -> 28
            126 -> 232
            127 -> 32
            128 -> 214
            129 -> 184
            130 -> 150
            131 -> 22
            132 -> 27
            133 -> 133
            134 -> 233
            135 -> 12
            136 -> 58
            137 -> 7
            138 -> 117
            139 -> 129
            140 -> 207
            141 -> 217
            142 -> 211
            143 -> 162
            144 -> 164
            145 -> 147
            146 -> 64
            147 -> 253
            148 -> 49
            149 -> 88
            150 -> 241
            151 -> 186
            152 -> 222
            153 -> 130
            154 -> 56
            155 -> 197
            156 -> 153
            157 -> 57
            158 -> 70
            159 -> 187
            160 -> 136
            161 -> 120
            162 -> 119
            163 -> 25
            164 -> 33
            165 -> 42
            166 -> 145
            167 -> 35
            168 -> 68
            169 -> 219
            170 -> 146
            171 -> 138
            172 -> 46
            173 -> 95
            174 -> 190
            175 -> 84
            176 -> 199
            177 -> 168
            178 -> 1
            179 -> 110
            180 -> 215
            181 -> 124
            182 -> 170
            183 -> 179
            184 -> 161
            185 -> 188
            186 -> 223
            187 -> 244
            188 -> 158
            189 -> 53
            190 -> 47
            191 -> 98
            192 -> 123
            193 -> 189
            194 -> 69
            195 -> 86
            196 -> 139
            197 -> 4
            198 -> 216
            199 -> 113
            200 -> 16
            201 -> 167
            202 -> 20
            203 -> 54
            204 -> 174
            205 -> 249
            206 -> 240
            207 -> 79
            208 -> 10
            209 -> 78
            210 -> 202
            211 -> 91
            212 -> 213
            213 -> 177
            214 -> 108
            215 -> 6
            216 -> 204
            217 -> 13
            218 -> 21
            219 -> 90
            220 -> 169
            221 -> 115
            222 -> 2
            223 -> 83
            224 -> 112
            225 -> 11
            226 -> 102
            227 -> 122
            228 -> 99
            229 -> 128
            230 -> 231
            231 -> 194
            232 -> 81
            233 -> 157
            234 -> 245
            235 -> 51
            236 -> 192
            237 -> 236
            238 -> 24
            239 -> 116
            240 -> 220
            241 -> 89
            242 -> 175
            243 -> 41
            244 -> 183
            245 -> 114
            246 -> 212
            247 -> 34
            248 -> 76
            249 -> 159
            250 -> 234
            251 -> 85
            252 -> 252
            253 -> 142
            254 -> 38
            else -> 135
        }

        // Seed and key are merged once. The low byte seeds the even-position key and the second
        // byte seeds the odd-position key, and each is reduced by the same shift.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps a negative difference back into 0..255; for example, a low byte of 10 with shift
        // 60 gives -50, which becomes 206.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }

        // Even and odd positions use separate rolling keys
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The next key is the old key rotated right by three bits within a byte, xored
                // with the character just produced. For example, 206 rotates to 217, and with a
                // produced 97 the next key is 184. Each later even character therefore depends on
                // all earlier ones.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                // Same scheme as the even positions, on its own key, so the two halves of the
                // string never affect each other.
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }

        // Caches the result so later calls with the same slot skip the work above.
        decodedStrings[slot] = String(chars).intern()
    }

    return decodedStrings[slot]!!
}

/**
 * Retries connecting to the current target until it succeeds, then reports how long reconnecting took.
 */
internal class ReconnectLoop(
    private val flow: StateFlow<ConnectionInfo>,
    private val owner: ThinClientConnector
) {
    /**
     * Runs attempts in the caller's scope until one connects, a refusal or rejection for an
     * unchanged target ends it with that exception, or the scope is cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        // Only its low 32 bits are used, through toInt, as the key for every decryptString call
        // below.
        val stringKey = 110325341153465L
        val initial = this.flow.value
        ThinClientConnector.logMessage(
            owner,
            ThinClientConnector.logger,
            decryptString(STRING_KEY_OFFSET + 63017, STRING_KEY_OFFSET + 43263, stringKey.toInt()) + initial.uri
        )
        // The monitor runs on the default dispatcher in the same scope, so it is cancelled with
        // the scope and is also cancelled explicitly after success.
        val job = scope.launch(Dispatchers.Default) {
            ThinClientConnector.monitorReconnection(initial, scope)
        }
        // Each attempt's lifetime is nested in this one, so a failed attempt can be terminated
        // without ending the connection lifetime.
        val connectionLifetime = ThinClientConnector.getConnectionLifetimes(this.owner).next()
        var target = this.flow.value
        // Timing starts before the first attempt, so elapsed includes every failed attempt and
        // retry delay.
        val startMark = TimeSource.Monotonic.markNow()
        while (true) {
            // Stops the loop before a new attempt once the scope has been cancelled.
            scope.ensureActive()
            // Re-read on every pass, so a target pushed into the flow while retrying is the one
            // tried next.
            target = this.flow.value
            // The state is set back to Connecting before each attempt, including retries.
            ConnectionStateServices.instance.updateState(ConnectionStateKind.Connecting)
            val attemptLifetime = connectionLifetime.createNested()
            try {
                ThinClientConnector.connectFor(owner, attemptLifetime.lifetime, target)
                // A connectFor call that returns without throwing counts as success and leaves the
                // attempt lifetime alive.
                break
            } catch (ex: CancellationException) {
                attemptLifetime.terminate()
                throw ex
            } catch (ex: Throwable) {
                // The failed attempt's lifetime is ended before it is reported and before any
                // retry starts a new one.
                attemptLifetime.terminate()
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    this.owner.context.statistics().connectionType(),
                    true,
                    this.owner.context.statistics().clientType(),
                    this.owner.context.pingMonitor().pingDirect.value,
                    this.owner.context.pingMonitor().pingUiThread.value
                )
                // Refusal and rejection are not retried for the same target, but they are retried
                // at once if the target has changed.
                if (ex is ConnectionRefusedException || ex is ServerRejectedException) {
                    val currentUri = this.flow.value.uri
                    // For example, if an attempt to A is refused while the flow has moved on to B,
                    // the loop continues with no delay and the next pass connects to B.
                    if (target.uri != currentUri) {
                        ThinClientConnector.logMessage(
                            owner,
                            ThinClientConnector.logger,
                            decryptString(STRING_KEY_OFFSET + 63016, -STRING_KEY_OFFSET - 55924, stringKey.toInt())
                                + currentUri
                                + decryptString(STRING_KEY_OFFSET + 63019, STRING_KEY_OFFSET + 64889, stringKey.toInt())
                                + target.uri
                                + decryptString(STRING_KEY_OFFSET + 63018, STRING_KEY_OFFSET + 46551, stringKey.toInt())
                        )
                        continue
                    }
                    // Both cases log the exception message with the exception attached before
                    // rethrowing.
                    if (ex is ConnectionRefusedException) {
                        ThinClientConnector.logMessage(
                            owner,
                            ThinClientConnector.logger,
                            decryptString(STRING_KEY_OFFSET + 63013, -STRING_KEY_OFFSET - 48919, stringKey.toInt())
                                + ex.message
                                + decryptString(STRING_KEY_OFFSET + 63012, -STRING_KEY_OFFSET - 52243, stringKey.toInt()),
                            ex
                        )
                    } else {
                        ThinClientConnector.logMessage(
                            owner,
                            ThinClientConnector.logger,
                            decryptString(STRING_KEY_OFFSET + 63015, -STRING_KEY_OFFSET - 64431, stringKey.toInt())
                                + ex.message
                                + decryptString(STRING_KEY_OFFSET + 63014, STRING_KEY_OFFSET + 42532, stringKey.toInt()),
                            ex
                        )
                    }
                    // Rethrowing leaves run without the success report below.
                    throw ex
                }
                // Every other failure is retried; the delay is read from the current config on
                // each failure, so a config change affects the next wait.
                val retryDelay = ReconnectConfig.current.retryDelay().value()
                ThinClientConnector.logMessage(
                    owner,
                    ThinClientConnector.logger,
                    decryptString(STRING_KEY_OFFSET + 63025, STRING_KEY_OFFSET + 64594, stringKey.toInt())
                        + ex.message
                        + decryptString(STRING_KEY_OFFSET + 63024, STRING_KEY_OFFSET + 44837, stringKey.toInt())
                        + retryDelay,
                    ex
                )
                // The delay suspends and is cancellable, so cancelling the scope also ends the
                // wait between attempts.
                delay(retryDelay)
            }
        }

        // Measured before the monitor is cancelled, so the reported time covers only the loop.
        val elapsed = startMark.elapsedNow()
        job.cancel()
        // If the scope was cancelled after the successful attempt, this throws and the
        // reconnection is neither reported nor logged.
        scope.ensureActive()
        // Reported only after success, with the time from the first attempt until the connection
        // succeeded.
        ThinClientConnector.reportReconnection(owner, elapsed)
        ThinClientConnector.logMessage(
            owner,
            ThinClientConnector.logger,
            decryptString(STRING_KEY_OFFSET + 63027, STRING_KEY_OFFSET + 46455, stringKey.toInt())
                + target.uri
                + decryptString(STRING_KEY_OFFSET + 63026, -STRING_KEY_OFFSET - 43600, stringKey.toInt())
                + elapsed.inWholeMilliseconds
                + decryptString(STRING_KEY_OFFSET + 63021, STRING_KEY_OFFSET + 53424, stringKey.toInt())
        )
    }
}
