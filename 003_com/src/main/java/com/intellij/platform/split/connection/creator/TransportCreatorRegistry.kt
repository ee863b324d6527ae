/*
 * Races every registered transport creator against the others and returns the first connection
 * that passes a readiness check. awaitTransport launches one coroutine per creator in the shared
 * connection scope, all tied to one nested lifetime, and all of them report into a single
 * CompletableFuture. Each produced connection gets a frame decoder attached and is then polled for
 * readiness; the first ready one completes the future, while creators that yield nothing or an
 * unready connection bump a shared counter. When that counter reaches the creator count, the
 * nested lifetime is terminated and the future fails. Log and error texts come from a companion
 * string table decoded on demand by decrypt.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts
import com.intellij.platform.split.connection.client.scope.ConnectionScope
import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.transport.relay.frames.FrameDecoder
import com.intellij.platform.split.connection.impl.socket.error.TransportException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * This registry implements a "race" strategy: all registered creators
 * are started in parallel and the first one to produce a working
 * transport wins.
 */
@Suppress("LoggingSimilarMessage")
class TransportCreatorRegistry(
    private val parentLifetime: Lifetime,
) : TransportCreatorHost {
    /**
     * Concurrent list, so creators can be added while an await session iterates its own snapshot.
     */
    private val creators: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

    /**
     * Reads the counter shared by every registry instance, giving the id the next await session
     * will take, not the last one used.
     */
    val idCounter: Int get() = Companion.idCounter.get()

    /**
     * Returns a copy, so callers cannot change the registry through the result.
     */
    override fun getCreators(): List<TransportCreator> = creators.toList()

    override fun addCreator(creator: TransportCreator) {
        creators += creator
    }

    /**
     * The parameter shadows the field, so this iterates the passed list and adds each element
     * through addCreator.
     */
    override fun addCreators(creators: List<TransportCreator>) {
        creators.forEach(::addCreator)
    }

    /**
     * Filters the live list; the result is a new list and does not follow later additions.
     */
    override fun findCreators(transportType: TransportType): List<TransportCreator> =
        creators.filter { it.type == transportType }

    /**
     * Suspends until some creator yields a ready connection; throws TransportException when there
     * are no creators or all of them fail, and IllegalStateException when the connect timeout
     * passes first.
     */
    override suspend fun awaitTransport(registerLifetime: Lifetime): Connection {
        // Key passed to every decrypt call in this method.
        val stringKey = -373524980
        val log = TransportLog.logger()
        
        log.info(decrypt(-373529547, 373540765, stringKey) + creators.size)
        
        // Checked before any lifetime or session id is created, so an empty registry consumes no
        // id.
        if (creators.isEmpty()) {
            throw TransportException(decrypt(-373529546, 373554046, stringKey))
        }
        
        // Shared by all creator coroutines of this session; only the first complete or
        // completeExceptionally call has any effect.
        val readyTransportDeferred = CompletableFuture<Connection>()

        // Nested lifetime that holds everything belonging to this single await session.
        val lifetime = parentLifetime.createNested()
        // getAndIncrement hands ids 0, 1, 2 and so on, unique across all registry instances.
        val currentId = Companion.idCounter.getAndIncrement()
        val awaitInfo = decrypt(-373529545, -373550524, stringKey) + currentId

        // Runs when the caller's lifetime ends, not when this session finishes.
        registerLifetime.onTermination {
            logMessage(awaitInfo)
        }

        // Counts only creators that failed; a creator whose connection became ready never
        // increments it.
        val completedCreators = AtomicInteger(0)

        // Iterates a snapshot, so creators added during the session are not started here.
        creators.toList().forEach { creator ->
            val transportInfo = decrypt(-373529544, 373526381, stringKey) + creator.type.stringId +
                decrypt(-373529543, -373545035, stringKey) + currentId

            if (log.isDebugEnabled) {
                log.debug(transportInfo + decrypt(-373529542, 373525426, stringKey) + creator.name, null)
            }

            // Launched in the connection scope rather than the caller's coroutine, so these jobs
            // keep running after this method returns or times out.
            ConnectionScope.instance().scope().launch(ConnectionScope.context()) {
                // Every creator gets the same nested lifetime, which onCreatorFinished terminates
                // once all creators have failed.
                val newTransport = creator.create(lifetime)
                if (newTransport == null) {
                    log.warn("$transportInfo: creator '${creator.name}' returned no transport")
                    onCreatorFinished(
                        completedCreators,
                        readyTransportDeferred,
                        currentId,
                        awaitInfo,
                        transportInfo,
                        creator,
                        lifetime,
                    )
                    // Without this return the null connection would reach bindTransport.
                    return@launch
                }
                // The decoder is attached before the readiness check, so a connection is wired up
                // even if it later proves unready.
                bindTransport(transportInfo, newTransport)

                val isReady = checkTransportReady(transportInfo, newTransport)
                if (isReady) {
                    // A later ready connection also reaches this line; its complete call returns
                    // false and the first winner stays, though the success is still logged.
                    readyTransportDeferred.complete(newTransport)
                    log.info("$transportInfo created '${newTransport.name}'")
                } else {
                    log.warn("$transportInfo: creator '${creator.name}' created transport '${newTransport.name}' that is not ready")
                    onCreatorFinished(
                        completedCreators,
                        readyTransportDeferred,
                        currentId,
                        awaitInfo,
                        transportInfo,
                        creator,
                        lifetime,
                    )
                }
            }
        }

        val timeout = ConnectTimeouts.connectTimeout.value
        log.info(awaitInfo + decrypt(-373529541, -373540723, stringKey) + timeout + decrypt(-373529540, -373533266, stringKey))
        // If every creator fails before the timeout, await rethrows the TransportException set by
        // onCreatorFinished instead of returning.
        val readyTransport = withTimeoutOrNull(timeout) {
            readyTransportDeferred.await()
        } ?: error(decrypt(-373529539, 373538628, stringKey) + timeout)
        log.info(awaitInfo + decrypt(-373529538, 373526564, stringKey) + readyTransport.name)
        return readyTransport
    }

    /**
     * Creates a FrameDecoder over the connection's channel and attaches it to the connection's
     * channel handle.
     */
    private fun bindTransport(
        transportInfo: String,
        newTransport: Connection,
    ) {
        val log = TransportLog.logger()
        log.info(transportInfo + decrypt(1842534962, -1842521613, 1842530334) + newTransport.name)
        val frameDecoder = FrameDecoder.create(newTransport.channel)
        newTransport.channelHandle.attach(frameDecoder)
    }

    /**
     * Returns true only if the connection reports a ConnectedTransport state within the ready
     * timeout and that state's isReady() is true.
     */
    private suspend fun checkTransportReady(
        transportInfo: String,
        newTransport: Connection,
    ): Boolean {
        val stringKey = 2124452633
        val log = TransportLog.logger()
        val readyTimeout = ConnectTimeouts.readyTimeout.value
        log.info(transportInfo + decrypt(2124448052, -2124458848, stringKey) + newTransport.name +
            decrypt(2124448055, 2124473582, stringKey) + readyTimeout)
    
        return run {
            // A null result means CreatorTimeout(newTransport).await() did not finish within
            // readyTimeout.
            val transportState = withTimeoutOrNull(readyTimeout) {
                CreatorTimeout(newTransport).await()
            }
            if (transportState == null) {
                if (log.isDebugEnabled) {
                    log.debug(transportInfo + decrypt(2124448054, -2124454807, stringKey) + readyTimeout, null)
                }
                return@run false
            }

            // Any other state is logged as a warning and counted as not ready.
            if (transportState is ConnectedTransport) {
                transportState.isReady()
            } else {
                log.warn(transportInfo + decrypt(2124448049, 2124461825, stringKey) + transportState)
                false
            }
        }
    }

    /**
     * Writes the message with a fixed suffix from the string table, at debug level only.
     */
    private fun logMessage(
        message: String,
    ) {
        val log = TransportLog.logger()
        if (log.isDebugEnabled) {
            log.debug(message + decrypt(-1073454129, -1073456475, -1073450523), null)
        }
    }

    /**
     * Called once per failed creator; only the call that brings the failure count up to the
     * creator count ends the session.
     */
    private fun onCreatorFinished(
        completedCreators: AtomicInteger,
        readyTransportDeferred: CompletableFuture<Connection>,
        currentId: Int,
        awaitInfo: String,
        transportInfo: String,
        creator: TransportCreator,
        parentLifetimeDefinition: LifetimeDefinition,
    ) {
        val stringKey = 1615606115
        val log = TransportLog.logger()
        if (log.isDebugEnabled) {
            log.debug(transportInfo + decrypt(1615602504, -1615624146, stringKey) + creator.name, null)
        }

        // Example: with three creators, if two return null and the third is ready the count stops
        // at 2 and the future keeps the winner; if all three fail the third call sees 3 and goes
        // on.
        val completed = completedCreators.incrementAndGet()
        // Compares against the live list size, read when the creator finishes.
        if (completed != creators.size) {
            // it is not the last creator
            return
        }
        // Ends the nested lifetime shared by all creators of this session before the waiting
        // caller is resumed with the failure.
        parentLifetimeDefinition.terminate(true)

        val creatorsCount = creators.size
        readyTransportDeferred.completeExceptionally(
            TransportException(
                awaitInfo + decrypt(1615602503, -1615599298, stringKey) + creatorsCount +
                    decrypt(1615602502, -1615601375, stringKey) + currentId +
                    decrypt(1615602501, -1615619267, stringKey)
            )
        )
    }
    
    companion object {
        /**
         * Encoded entries filled once by the init block; decrypt indexes both tables with the same
         * slot.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache of decoded entries, filled lazily by decrypt.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the string table from two packed blobs, each chunk xor-masked with its blob's key.
        init {
            // Holds 27 entries, filled in order across both blobs.
            val strings = arrayOfNulls<String>(27)
            var count = 0
            // Each blob carries its own key, which is combined with a per-position mask below.
            for ((blob, blobKey) in arrayOf("" to 126, "" to 15)) {
                // The first chunk of a blob is 21 characters; each later chunk length is the
                // character just before that chunk.
                var chunkLength = 21
                var index = -1
                while (true) {
                    // Steps past the length character; on the first pass it moves index from -1 to
                    // 0.
                    index++
                    val chars = blob.substring(index, index + chunkLength).toCharArray()
                    var position = 0
                    do {
                        // Mask cycles with period 7; for example at position 9, 9 % 7 = 2 picks
                        // 69, and with blob key 126 the character is xored with 126 xor 69 = 59.
                        val mask = when (position % 7) {
                            0 -> 102
                            1 -> 105
                            2 -> 69
                            3 -> 57
                            4 -> 86
                            5 -> 86
                            else -> 85
                        }
                        chars[position] = (chars[position].code xor (blobKey xor mask)).toChar()
                        position++
                    } while (position < chars.size)
                    // Interned so equal decoded strings share one instance.
                    strings[count++] = String(chars).intern()
                    // Moves index to the length character of the next chunk; the loop ends once no
                    // characters remain.
                    index += chunkLength
                    if (index >= blob.length) {
                        break
                    }
                    chunkLength = blob[index].code
                }
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(27)
        }

        /**
         * Kept in the companion so ids stay distinct across all registries.
         */
        private val idCounter: AtomicInteger = AtomicInteger(0)

        // Decodes (and caches) the table entry selected by the given id and key.
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // Folds id and key into a table slot; for example id -373529547 with key -373524980
            // gives low halves 0x6435 xor 0x760C = 0x1239, and xor 0x123c gives slot 5.
            val slot = (id xor key xor 0x123c) and 0xffff
            // Decodes a slot only on its first request; later calls return the cached string.
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the entry's first character selects a shift from this fixed
                // table.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 87
                    1 -> 234
                    2 -> 246
                    3 -> 21
                    4 -> 247
                    5 -> 168
                    6 -> 78
                    7 -> 94
                    8 -> 37
                    9 -> 9
                    10 -> 192
                    11 -> 8
                    12 -> 69
                    13 -> 55
                    14 -> 213
                    15 -> 54
                    16 -> 64
                    17 -> 58
                    18 -> 250
                    19 -> 36
                    20 -> 27
                    21 -> 115
                    22 -> 152
                    23 -> 39
                    24 -> 108
                    25 -> 42
                    26 -> 60
                    27 -> 68
                    28 -> 128
                    29 -> 10
                    30 -> 240
                    31 -> 135
                    32 -> 164
                    33 -> 44
                    34 -> 31
                    35 -> 200
                    36 -> 75
                    37 -> 193
                    38 -> 18
                    39 -> 134
                    40 -> 180
                    41 -> 124
                    42 -> 145
                    43 -> 209
                    44 -> 208
                    45 -> 153
                    46 -> 15
                    47 -> 195
                    48 -> 212
                    49 -> 110
                    50 -> 226
                    51 -> 216
                    52 -> 20
                    53 -> 179
                    54 -> 206
                    55 -> 133
                    56 -> 16
                    57 -> 147
                    58 -> 86
                    59 -> 233
                    60 -> 228
                    61 -> 26
                    62 -> 126
                    63 -> 166
                    64 -> 61
                    65 -> 73
                    66 -> 43
                    67 -> 248
                    68 -> 222
                    69 -> 45
                    70 -> 162
                    71 -> 30
                    72 -> 104
                    73 -> 191
                    74 -> 77
                    75 -> 173
                    76 -> 102
                    77 -> 34
                    78 -> 149
                    79 -> 84
                    80 -> 211
                    81 -> 92
                    82 -> 29
                    83 -> 242
                    84 -> 139
                    85 -> 47
                    86 -> 35
                    87 -> 230
                    88 -> 138
                    89 -> 232
                    90 -> 141
                    91 -> 100
                    92 -> 82
                    93 -> 65
                    94 -> 186
                    95 -> 142
                    96 -> 177
                    97 -> 53
                    98 -> 183
                    99 -> 181
                    100 -> 98
                    101 -> 159
                    102 -> 184
                    103 -> 114
                    104 -> 57
                    105 -> 225
                    106 -> 194
                    107 -> 157
                    108 -> 218
                    109 -> 150
                    110 -> 175
                    111 -> 190
                    112 -> 188
                    113 -> 14
                    114 -> 33
                    115 -> 235
                    116 -> 48
                    117 -> 6
                    118 -> 12
                    119 -> 187
                    120 -> 3
                    121 -> 237
                    122 -> 243
                    123 -> 113
                    124 -> 163
                    125 -> 199
                    126 -> 119
                    127 -> 112
                    128 -> 148
                    129 -> 217
                    130 -> 171
                    131 -> 1
                    132 -> 93
                    133 -> 156
                    134 -> 118
                    135 -> 25
                    136 -> 136
                    137 -> 170
                    138 -> 252
                    139 -> 66
                    140 -> 239
                    141 -> 238
                    142 -> 106
                    143 -> 91
                    144 -> 76
                    145 -> 103
                    146 -> 224
                    147 -> 40
                    148 -> 167
                    149 -> 158
                    150 -> 201
                    151 -> 172
                    152 -> 204
                    153 -> 249
                    154 -> 120
                    155 -> 90
                    156 -> 236
                    157 -> 67
                    158 -> 214
                    159 -> 131
                    160 -> 80
                    161 -> 5
                    162 -> 0
                    163 -> 202
                    164 -> 245
                    165 -> 38
                    166 -> 169
                    167 -> 154
                    168 -> 111
                    169 -> 41
                    170 -> 116
                    171 -> 221
                    172 -> 182
                    173 -> 97
                    174 -> 178
                    175 -> 253
                    176 -> 122
                    177 -> 123
                    178 -> 51
                    179 -> 28
                    180 -> 19
                    181 -> 83
                    182 -> 143
                    183 -> 210
                    184 -> 71
                    185 -> 197
                    186 -> 109
                    187 -> 74
                    188 -> 11
                    189 -> 105
                    190 -> 203
                    191 -> 96
                    192 -> 89
                    193 -> 95
                    194 -> 223
                    195 -> 79
                    196 -> 140
                    197 -> 22
                    198 -> 137
                    199 -> 56
                    200 -> 161
                    201 -> 121
                    202 -> 151
                    203 -> 24
                    204 -> 255
                    205 -> 117
                    206 -> 59
                    207 -> 227
                    208 -> 130
                    209 -> 205
                    210 -> 2
                    211 -> 207
                    212 -> 229
                    213 -> 174
                    214 -> 176
                    215 -> 129
                    216 -> 251
                    217 -> 99
                    218 -> 146
                    219 -> 132
                    220 -> 231
                    221 -> 215
                    222 -> 185
                    223 -> 63
                    224 -> 220
                    225 -> 160
                    226 -> 23
                    227 -> 244
                    228 -> 50
                    229 -> 70
                    230 -> 125
                    231 -> 254
                    232 -> 85
                    233 -> 13
                    234 -> 155
                    235 -> 88
                    236 -> 189
                    237 -> 219
                    238 -> 241
                    239 -> 49
                    240 -> 7
                    241 -> 62
                    242 -> 107
                    243 -> 81
                    244 -> 4
                    245 -> 32
                    246 -> 165
                    247 -> 198
                    248 -> 52
                    249 -> 17
                    250 -> 144
                    251 -> 196
                    252 -> 72
                    253 -> 101
                    254 -> 46
                    else -> 127
                }
                // Seed and key combine into two byte keys: the low byte drives even positions, the
                // next byte odd ones.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // Wraps the difference back into 0..255; a byte of 10 with shift 37 gives -27 +
                // 256 = 229.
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
                        // Rotates the key right by 3 bits within a byte and mixes in the
                        // just-decoded character, so each character's key depends on every earlier
                        // character at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Cached and interned, so repeated lookups of a slot return the same instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
