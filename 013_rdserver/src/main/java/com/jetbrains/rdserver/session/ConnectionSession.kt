/*
 * Coordinates the competing wires that one client may open for a single session, and picks one of
 * them to carry it. connect registers each wire and makes the first ready one current; on the
 * first call it passes stateFuture to the connector's askForConfirmationIfNeeded. When stateFuture
 * yields an AuthState, the init callbacks fill resultFuture with a winning wire, or with none on
 * rejection or guest limit. Every connect call then maps that shared result into its own
 * ConnectionResult, and the winner's flow is watched. The lifetime ends when there is no winner or
 * flow, or when the flow leaves the active and waiting phases, and termination reports the closure
 * to the connector.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.model.ActivePhase
import com.intellij.platform.split.connection.model.ConnectionResult
import com.intellij.platform.split.connection.model.FlowEvent
import com.intellij.platform.split.connection.model.WaitingPhase
import com.intellij.platform.split.connection.model.Wire
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.clientsession.SessionConnector
import com.jetbrains.rdserver.clientsession.SessionDescriptor
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionSession(val connectionHandler: SessionConnector,
                        val descriptor: SessionDescriptor,
                        private val serverMode: Boolean) {
    /**
     * Both values are copied from the descriptor once, at construction.
     */
    val clientName = descriptor.clientName
    val clientId = descriptor.clientId

    /**
     * Ends the whole session: it bounds the flow subscription made in adviseFlow, and its
     * termination callback calls closeSession.
     */
    private val lifetime: LifetimeDefinition = LifetimeDefinition()
    /**
     * Handed to the connector in requestConfirmation; nothing in this class completes it, so the
     * session waits for the connector's verdict.
     */
    private val stateFuture: CompletableFuture<AuthState> = CompletableFuture()
    /**
     * Shared by every connect call. It holds the winning wire, or null when the state alone ends
     * the attempt, together with the AuthState that decided it.
     */
    private val resultFuture: CompletableFuture<Pair<Wire?, AuthState>> = CompletableFuture()
    /**
     * Every wire passed to connect, in arrival order. completeWithState falls back to the first
     * entry when no wire became current.
     */
    private val wires: ArrayList<Wire> = ArrayList()
    /**
     * Flips once from false to true, so only the first connect reaches the connector.
     */
    private val confirmationRequested = AtomicBoolean()
    /**
     * The first wire whose holder reported ready. Once set, later ready wires do not replace it.
     */
    private var currentWire: Wire? = null


    fun terminate() {
        lifetime.terminate()
    }

    /**
     * Registration order matters. The state callback feeds resultFuture, which in turn drives
     * adviseFlow, and termination of the lifetime always ends in closeSession.
     */
    init {
        stateFuture.thenAccept { state ->
            when (state) {
                // These states need no wire, so the result carries null. decideAcceptance then
                // treats every wire as accepted and maps the state directly, giving USER_DECLINED
                // or GUEST_LIMIT_REACHED.
                AuthState.REJECTED, AuthState.GUEST_LIMIT_REACHED -> resultFuture.complete(null to state)
                else -> if (currentWire == null) {
                    // no wire is ready yet: wait a little before completing
                    delayFuture(Duration.ofSeconds(2)).thenAccept {
                        // By the time the delay ends, a ready wire may have arrived; if connect
                        // already completed the result in the meantime, completeWithState returns
                        // without effect.
                        completeWithState(state!!)
                    }
                } else {
                    completeWithState(state!!)
                }
            }
        }
        lifetime.onTermination {
            closeSession(this)
        }

        // Runs whether resultFuture completed normally or with an error, so the flow check is
        // reached in both cases.
        resultFuture.handle { result, error ->
            adviseFlow(result, error)
        }
    }

    /**
     * The only place that fills resultFuture with a wire. The isDone guard keeps the first winner
     * when both the delayed callback and connect try to complete it.
     */
    private fun completeWithState(state: AuthState) {
        // The long literal is cut to its low 32 bits by toInt and becomes the methodKey for this
        // method's decrypt calls; each method carries its own such key.
        val key = 83166570945534L.toInt()
        if (resultFuture.isDone) {
            // already completed
            return
        }
        // prefer the current wire, otherwise the first one added
        val wire: Wire = currentWire ?: wires.first()

        if (logger.isDebugEnabled) {
            // The message pieces come from decrypt, so they are built only when debug logging is
            // enabled.
            logger.debug(decrypt(-1175773931, 1175759048, key) + wire.name() +
                    decrypt(-1175773932, -1175773731, key) + clientName, null)
        }
        resultFuture.complete(wire to state)
    }

    /**
     * Called from every connect with that call's descriptor and wire, but only the first pair ever
     * reaches the connector.
     */
    private fun requestConfirmation(sessionDescriptor: SessionDescriptor, wire: Wire) {
        if (!confirmationRequested.compareAndSet(false, true)) {
            // confirmation is asked only once per session
            return
        }

        // stateFuture is passed along so that the connector's answer lands in the callback
        // registered in init.
        connectionHandler.askForConfirmationIfNeeded(clientName, sessionDescriptor, wire, stateFuture)
    }

    /**
     * True only when settings, holder and isReady all yield a value and isReady is true; any null
     * along the chain counts as not ready.
     */
    private fun isReadyToConnect(it : Wire) = it.settings()?.holder()?.isReady() == true


    /**
     * Each call returns its own future, derived from the shared resultFuture, so all wires of the
     * session learn the same decision but are told different outcomes.
     */
    fun connect(wire: Wire, sessionDescriptor: SessionDescriptor): CompletableFuture<ConnectionResult> {
        val key = 84143292789774L.toInt()
        // A wire that is not ready is still recorded and can still win through the wires.first()
        // fallback.
        if (isReadyToConnect(wire) && currentWire == null) {
            // the first ready wire becomes the current one
            if (logger.isDebugEnabled) {
                logger.debug(decrypt(588504300 - 10763, -588504300 - 5904, key) + wire.name() +
                        decrypt(588504300 - 10764, -588504300 - 1694, key), null)
            }
            currentWire = wire
            // If the state arrived earlier while no wire was current, the init callback scheduled
            // a delayed completion. Completing here picks this wire at once, and the delayed call
            // later finds the future done.
            if (stateFuture.isDone) {
                // the state is already known, complete right away
                if (logger.isDebugEnabled) {
                    logger.debug(decrypt(588504300 - 10749, 588504300 - 6410, key) + stateFuture.get(), null)
                }
                // currentWire is already set, so completeWithState picks this wire and never needs
                // the list that is only updated below.
                completeWithState(stateFuture.get())
            }
        }

        // Additions are made under the list's own monitor.
        synchronized(wires) {
            wires.add(wire)
        }
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(588504300 - 10751, 588504300 - 9416, key) + wire.name() +
                    decrypt(588504300 - 10752, 588504300 - 21689, key) + clientName, null)
        }

        // Asked after the wire is recorded, so a later completeWithState can fall back to it.
        requestConfirmation(sessionDescriptor, wire)

        // Example: wires A and B connect and A wins with PROCEED; A's future yields ACCEPTED while
        // B's yields DECLINED.
        return resultFuture.handle { result, error ->
            decideAcceptance(wire, result, error)
        }
    }

    /**
     * Reached only from the lifetime's termination callback, with this session as the argument.
     */
    private fun closeSession(session: ConnectionSession) {
        val key = 109158196030406L.toInt()
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(1602199680 + 3233, 1602199680 + 23808, key) + session.clientName +
                    decrypt(1602199680 + 3232, 1602199680 + 4379, key), null)
        }
        // The connector is told once the lifetime ends, whatever caused it: no winning wire, no
        // flow, or a flow phase outside active and waiting.
        session.connectionHandler.onSessionClosed(session)
    }

    /**
     * Returns Any because the elvis branches return whatever lifetime.terminate() returns, and the
     * normal path returns Unit.
     */
    private fun adviseFlow(it: Pair<Wire?, AuthState>, error: Throwable?): Any {
        val (wire, _) = it
        // A null wire means a rejection or guest-limit result, so the session ends at once.
        wire ?: return lifetime.terminate()
        val flow = wire.flow() ?: return lifetime.terminate()
        // The subscription is bound to the session lifetime, so it stops when the session
        // terminates.
        flow.advise(lifetime.lifetime) { phase ->
            handleFlowEvent(phase)
        }
        return Unit
    }

    private fun handleFlowEvent(phase: FlowEvent) {
        // Only these two phases keep the session alive; any other FlowEvent terminates it.
        if (phase == ActivePhase || phase == WaitingPhase) return
        lifetime.terminate()
    }

    /**
     * Maps the shared result onto one wire's answer. Identity comparison means that only the exact
     * winning instance is accepted.
     */
    private fun decideAcceptance(wire: Wire, it: Pair<Wire?, AuthState>, error: Throwable?): ConnectionResult {
        val key = 133837348737518L.toInt()
        // other is the winning wire, or null; state is the AuthState that decided the result.
        val (other, state) = it
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(1872859230 - 31048, 1872859230 - 25974, key) + wire.name() +
                    decrypt(1872859230 - 31049, -1872859230 + 7962, key) + other?.name() +
                    decrypt(1872859230 - 31050, 1872859230 - 19567, key) + state, null)
        }
        // accepted when no other wire has won
        val accepted = other === wire || other == null
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(1872859230 - 31051, 1872859230 - 17191, key) + accepted, null)
        }

        if (!accepted) {
            return ConnectionResult.DECLINED
        }

        // Being an expression, this when has to cover every AuthState value.
        return when(state) {
            AuthState.PROCEED -> ConnectionResult.ACCEPTED
            AuthState.WRONG_PASSWORD -> ConnectionResult.PASSWORD_REQUIRED
            AuthState.GUEST_LIMIT_REACHED -> ConnectionResult.GUEST_LIMIT_REACHED
            AuthState.REJECTED -> ConnectionResult.USER_DECLINED
        }
    }

    companion object {
        /**
         * Raw per-slot strings filled once in the companion init; decrypt reads them by slot.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazy cache with the same 22 slots, starting all null and filled by decrypt on first use.
         */
        private val decodedStrings: Array<String?>

        /**
         * Walks two blobs in turn. Each segment's length is taken from the character that follows
         * the previous segment, and every character is xored with key xor a mask that cycles over
         * seven positions. Each result is interned into the next slot. After the first blob it
         * switches to the second with a new key and start length, and it stops once that blob is
         * used up.
         */
        init {
            val strings = arrayOfNulls<String>(22)
            var count = 0
            var blob = ""
            var length = blob.length
            var segmentLength = 17
            var key = 18
            var position = -1
            var lastBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + segmentLength).toCharArray()
                for (j in chars.indices) {
                    // The mask depends only on the character's position within its segment modulo
                    // 7, so it restarts at zero for every segment.
                    val mask = when (j % 7) {
                        0 -> 63
                        1 -> 83
                        2 -> 93
                        3 -> 45
                        4 -> 102
                        5 -> 94
                        else -> 9
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                position += segmentLength
                // While characters remain, the character at position gives the next segment's
                // length, and the position++ at the loop top skips past it.
                if (position < length) {
                    segmentLength = blob[position].code
                    continue
                }
                // lastBlob makes the loop handle exactly two blobs before leaving.
                if (lastBlob) break
                blob = ""
                length = blob.length
                segmentLength = '$'.code
                position = -1
                key = 30
                lastBlob = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(22)
        }

        /**
         * Shared by every session; the isDebugEnabled checks above it avoid building messages when
         * they would not be logged.
         */
        private val logger: Logger = Logger.getInstance(ConnectionSession::class.java)

        /**
         * Returns the string in the slot derived from indexKey and methodKey, decoding it on first
         * use and caching it in decodedStrings; later calls skip the seed entirely and return the
         * cached string.
         */
        private fun decrypt(indexKey: Int, seedKey: Int, methodKey: Int): String {
            // The slot is indexKey xor methodKey xor 0x6e9, masked to 16 bits. Example: if that
            // xor comes to 0x10005, the mask leaves slot 5. The result has to fall in 0..21 to
            // reach one of the 22 slots.
            val index = (indexKey xor methodKey xor 0x6e9) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the encoded string's first character selects a shift from a
                // fixed 256-entry table; 255 is the only byte value left for the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 86
                    1 -> 54
                    2 -> 224
                    3 -> 69
                    4 -> 77
                    5 -> 122
                    6 -> 186
                    7 -> 180
                    8 -> 9
                    9 -> 240
                    10 -> 120
                    11 -> 5
                    12 -> 188
                    13 -> 144
                    14 -> 206
                    15 -> 111
                    16 -> 245
                    17 -> 136
                    18 -> 231
                    19 -> 133
                    20 -> 225
                    21 -> 16
                    22 -> 117
                    23 -> 32
                    24 -> 73
                    25 -> 146
                    26 -> 105
                    27 -> 221
                    28 -> 57
                    29 -> 162
                    30 -> 135
                    31 -> 74
                    32 -> 41
                    33 -> 34
                    34 -> 201
                    35 -> 151
                    36 -> 232
                    37 -> 24
                    38 -> 175
                    39 -> 38
                    40 -> 203
                    41 -> 169
                    42 -> 164
                    43 -> 87
                    44 -> 137
                    45 -> 210
                    46 -> 163
                    47 -> 66
                    48 -> 55
                    49 -> 10
                    50 -> 110
                    51 -> 63
                    52 -> 142
                    53 -> 166
                    54 -> 72
                    55 -> 241
                    56 -> 171
                    57 -> 59
                    58 -> 45
                    59 -> 113
                    60 -> 195
                    61 -> 196
                    62 -> 141
                    63 -> 33
                    64 -> 158
                    65 -> 197
                    66 -> 128
                    67 -> 242
                    68 -> 198
                    69 -> 237
                    70 -> 53
                    71 -> 14
                    72 -> 50
                    73 -> 215
                    74 -> 168
                    75 -> 67
                    76 -> 227
                    77 -> 149
                    78 -> 250
                    79 -> 243
                    80 -> 106
                    81 -> 92
                    82 -> 23
                    83 -> 174
                    84 -> 21
                    85 -> 181
                    86 -> 18
                    87 -> 143
                    88 -> 85
                    89 -> 222
                    90 -> 19
                    91 -> 102
                    92 -> 35
                    93 -> 1
                    94 -> 170
                    95 -> 148
                    96 -> 187
                    97 -> 28
                    98 -> 100
                    99 -> 6
                    100 -> 236
                    101 -> 253
                    102 -> 52
                    103 -> 226
                    104 -> 56
                    105 -> 194
                    106 -> 251
                    107 -> 157
                    108 -> 15
                    109 -> 223
                    110 -> 8
                    111 -> 116
                    112 -> 88
                    113 -> 254
                    114 -> 93
                    115 -> 91
                    116 -> 167
                    117 -> 124
                    118 -> 71
                    119 -> 43
                    120 -> 115
                    121 -> 81
                    122 -> 13
                    123 -> 255
                    124 -> 118
                    125 -> 165
                    126 -> 214
                    127 -> 154
                    128 -> 119
                    129 -> 185
                    130 -> 75
                    131 -> 252
                    132 -> 193
                    133 -> 103
                    134 -> 129
                    135 -> 76
                    136 -> 202
                    137 -> 90
                    138 -> 78
                    139 -> 139
                    140 -> 96
                    141 -> 172
                    142 -> 159
                    143 -> 235
                    144 -> 99
                    145 -> 60
                    146 -> 200
                    147 -> 123
                    148 -> 161
                    149 -> 89
                    150 -> 199
                    151 -> 127
                    152 -> 160
                    153 -> 204
                    154 -> 49
                    155 -> 22
                    156 -> 219
                    157 -> 12
                    158 -> 150
                    159 -> 98
                    160 -> 40
                    161 -> 213
                    162 -> 140
                    163 -> 114
                    164 -> 25
                    165 -> 178
                    166 -> 0
                    167 -> 27
                    168 -> 209
                    169 -> 42
                    170 -> 238
                    171 -> 184
                    172 -> 234
                    173 -> 132
                    174 -> 156
                    175 -> 97
                    176 -> 207
                    177 -> 211
                    178 -> 233
                    179 -> 218
                    180 -> 153
                    181 -> 183
                    182 -> 248
                    183 -> 228
                    184 -> 109
                    185 -> 130
                    186 -> 30
                    187 -> 11
                    188 -> 147
                    189 -> 20
                    190 -> 65
                    191 -> 177
                    192 -> 82
                    193 -> 101
                    194 -> 47
                    195 -> 2
                    196 -> 205
                    197 -> 173
                    198 -> 182
                    199 -> 84
                    200 -> 36
                    201 -> 26
                    202 -> 29
                    203 -> 112
                    204 -> 70
                    205 -> 58
                    206 -> 51
                    207 -> 104
                    208 -> 131
                    209 -> 61
                    210 -> 46
                    211 -> 126
                    212 -> 4
                    213 -> 229
                    214 -> 152
                    215 -> 64
                    216 -> 83
                    217 -> 230
                    218 -> 44
                    219 -> 39
                    220 -> 190
                    221 -> 145
                    222 -> 212
                    223 -> 31
                    224 -> 216
                    225 -> 94
                    226 -> 179
                    227 -> 80
                    228 -> 249
                    229 -> 192
                    230 -> 134
                    231 -> 155
                    232 -> 176
                    233 -> 48
                    234 -> 62
                    235 -> 239
                    236 -> 138
                    237 -> 7
                    238 -> 191
                    239 -> 108
                    240 -> 121
                    241 -> 125
                    242 -> 95
                    243 -> 246
                    244 -> 79
                    245 -> 107
                    246 -> 68
                    247 -> 37
                    248 -> 189
                    249 -> 244
                    250 -> 208
                    251 -> 247
                    252 -> 220
                    253 -> 217
                    254 -> 3
                    else -> 17
                }
                // Only the low 16 bits of the xored seed are used: the low byte for even positions
                // and the next byte for odd ones.
                val mixed = seedKey xor methodKey
                // Subtracting the shift can go negative, so the key is wrapped into 0..255.
                // Example: a low byte of 10 with shift 20 gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions run separate key chains, so each chain only depends on
                // characters of its own parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // After each character the key is rotated right by three within a byte and
                        // xored with the character just decoded. Example: key 1 rotates to 32
                        // before that xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and stored, so later calls with the same slot return the same instance
                // without decoding again.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
