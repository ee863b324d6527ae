/*
 * Runs a single connection attempt as a coroutine body and reports the outcome to a shared result
 * future, with log text built from a lazily decoded string table. The invoke method makes a nested
 * lifetime under the parent lifetime and asks the provider to connect within it. It then indexes,
 * registers and verifies the connection with the owner before trying to complete the future. On a
 * null connection, a rejected one, a lost completion race or any throwable, every path ends in
 * ConnectionCreator.onAttemptFailed with the same shared attempt counter. The companion object
 * fills the string table once at class load, and text decodes each entry on first use.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements the suspend function type taking a CoroutineScope, so an instance can be passed as a
 * coroutine block; result and attempts are handed in from outside and also reach onAttemptFailed,
 * so their state is shared beyond this one attempt.
 */
internal class ConnectionCoroutine(
    private val parentLifetime: LifetimeDefinition,
    private val provider: ConnectionProvider,
    private val connectionId: String,
    private val index: Int,
    private val owner: ConnectionCreator,
    private val result: CompletableFuture<Connection>,
    private val attempts: AtomicInteger,
    private val label: String,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each early return inside the try still runs the finally block, so every exit logs exactly
     * one closing debug message.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the low 32 bits survive seed.toInt(), and that truncated value is what text mixes
        // into both its slot and its key.
        val seed = 6219298496597L
        // The debug extension takes a lambda, so the message text is decoded only when debug
        // logging is enabled for this logger.
        ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12871, 185857260 - 17629, seed.toInt()) }
        // The nested lifetime goes to both connect and onAttemptFailed, so work tied to this
        // attempt is scoped under the parent lifetime.
        val nested = parentLifetime.createNested()
        // An attempt that got no connection at all logs its own closing message.
        var noConnection = false
        try {
            // Each text call pairs a slot argument with a key argument; the slot argument differs
            // from call to call and picks one of the 18 table entries.
            ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12870, 185857260 - 22091, seed.toInt()) + provider.name }
            // Anything connect throws falls through to the catch block and is handled as a failed
            // attempt.
            val connection = provider.connect(nested)
            ConnectionLogs.logger().info("$connectionId" + text(-185857260 - -12869, -185857260 - -6818, seed.toInt()) + connection?.name)
            // A null connection counts as a failure; the flag is set after onAttemptFailed so the
            // finally block picks the no-connection closing message.
            if (connection == null) {
                ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12868, 185857260 - 25195, seed.toInt()) }
                ConnectionCreator.onAttemptFailed(attempts, owner, result, label, index, connectionId, provider, nested)
                noConnection = true
                return
            }

            // The attempt index is assigned before the connection is registered, so the owner
            // receives a connection that already carries it.
            connection.assignIndex(index)
            ConnectionCreator.register(owner, connectionId, connection)
            // Verification runs only after registration, so a rejected connection has still been
            // registered with the owner.
            val accepted = ConnectionCreator.verify(owner, connectionId, connection)
            // A rejected connection is left as it is here; the failure path gets the same
            // attempts, result and nested lifetime as the other failures.
            if (!accepted) {
                ConnectionLogs.logger().info("$connectionId" + text(-185857260 - -12874, 185857260 - 21232, seed.toInt()) + connection.name + text(-185857260 - -12873, -185857260 - -7015, seed.toInt()))
                ConnectionCreator.onAttemptFailed(attempts, owner, result, label, index, connectionId, provider, nested)
                return
            }
            ConnectionLogs.logger().info("$connectionId" + text(-185857260 - -12863, -185857260 - -3173, seed.toInt()) + connection.name + text(-185857260 - -12862, 185857260 - 13345, seed.toInt()))
            // CompletableFuture.complete returns true only for the call that moves the future out
            // of its pending state; if the future was already completed, this connection is not
            // stored.
            val completed = result.complete(connection)
            ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12861, 185857260 - 8052, seed.toInt()) + connection.name + text(-185857260 - -12860, 185857260 - 15657, seed.toInt()) + completed }

            // On a lost completion the connection is discarded by cancelling its session before
            // the failure is recorded.
            if (!completed) {
                ConnectionLogs.logger().warn("$connectionId" + text(-185857260 - -12867, -185857260 - -25341, seed.toInt()) + connection.name + text(-185857260 - -12866, -185857260 - 1474, seed.toInt()))
                connection.session().cancel()
                ConnectionCreator.onAttemptFailed(attempts, owner, result, label, index, connectionId, provider, nested)
                return
            }
            // Reached only when this attempt's connection became the future's value; noConnection
            // stays false, so the general closing message is logged.
            ConnectionLogs.logger().info("$connectionId" + text(-185857260 - -12865, 185857260 - 937, seed.toInt()) + connection.name)
        } catch (e: Throwable) {
            // The throwable is passed to the logger along with its message, so the stack trace
            // appears in the debug log.
            ConnectionLogs.logger().debug("$connectionId" + text(-185857260 - -12864, 185857260 - 18687, seed.toInt()) + provider.name + text(-185857260 - -12855, -185857260 - -8151, seed.toInt()) + e.message, e)
            ConnectionCreator.onAttemptFailed(attempts, owner, result, label, index, connectionId, provider, nested)
        } finally {
            // Chooses between the two closing messages; only the null-connection branch sets the
            // flag.
            if (noConnection) {
                ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12875, 185857260 - 10411, seed.toInt()) }
            } else {
                ConnectionLogs.logger().debug { "$connectionId" + text(-185857260 - -12872, 185857260 - 24406, seed.toInt()) }
            }
        }
    }

    /**
     * Holds the raw table and a cache of the same size; text indexes both with the same slot.
     */
    companion object {
        private val encrypted: Array<String?>
        private val cache: Array<String?>

        // Builds the encoded string table on class load.
        init {
            // Eighteen slots; count moves forward once per decoded segment across both passes, so
            // the data has to split into at most 18 segments.
            val strings = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var length = "".length
            // The first segment length is fixed at 21, and position starts at -1 so the increment
            // at the top of the loop lands on index 0.
            var chunk = 21
            var position = -1
            var key = 80
            var second = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunk).toCharArray()
                var index = 0
                do {
                    // The mask cycles through seven values by character index, so characters 0, 7,
                    // 14 and so on share a mask.
                    val mask = when (index % 7) {
                        0 -> 117
                        1 -> 58
                        2 -> 71
                        3 -> 22
                        4 -> 28
                        5 -> 123
                        else -> 102
                    }
                    // Each character is XORed with the pass key combined with its mask, and the
                    // result overwrites the character in place.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // The segment is stored before the end check, so a segment that reaches the end of
                // the data is still kept.
                strings[count++] = String(chars).intern()
                position += chunk
                // The character right after a segment holds the next segment's length; on
                // continue, the loop's increment steps past that length character.
                if (position < length) {
                    chunk = data[position].code
                    continue
                }
                // The data ends either pass; the first time it moves to the second data set, the
                // second time it ends the loop.
                if (second) {
                    break
                }
                // Starts the second pass with a fixed first length of 25 and a different key,
                // while count keeps filling later slots.
                data = ""
                length = "".length
                chunk = 25
                position = -1
                key = 121
                second = true
            }
            encrypted = strings
            // Cache entries stay null until text first decodes the matching slot.
            cache = arrayOfNulls(18)
        }

        // Returns a table entry, decoding and caching it on first use.
        private fun text(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits survive the mask, and the result must lie in 0..17 or the array
            // access fails.
            val slot = (index xor seed xor 0xffffdd0e.toInt()) and 0xffff
            // An entry is decoded once; later calls return the cached string.
            if (cache[slot] == null) {
                val chars = encrypted[slot]!!.toCharArray()

                // The low byte of the stored first character picks a base value from this table,
                // with 50 as the fallback for 255.
                val base = when (chars[0].code and 0xff) {
                    0 -> 42
                    1 -> 30
                    2 -> 65
                    3 -> 39
                    4 -> 214
                    5 -> 192
                    6 -> 32
                    7 -> 38
                    8 -> 108
                    9 -> 202
                    10 -> 117
                    11 -> 94
                    12 -> 69
                    13 -> 174
                    14 -> 23
                    15 -> 67
                    16 -> 43
                    17 -> 129
                    18 -> 238
                    19 -> 29
                    20 -> 104
                    21 -> 217
                    22 -> 213
                    23 -> 107
                    24 -> 61
                    25 -> 224
                    26 -> 126
                    27 -> 83
                    28 -> 201
                    29 -> 240
                    30 -> 146
                    31 -> 171
                    32 -> 57
                    33 -> 244
                    34 -> 185
                    35 -> 99
                    36 -> 165
                    37 -> 243
                    38 -> 200
                    39 -> 178
                    40 -> 82
                    41 -> 218
                    42 -> 132
                    43 -> 245
                    44 -> 189
                    45 -> 170
                    46 -> 88
                    47 -> 226
                    48 -> 254
                    49 -> 92
                    50 -> 68
                    51 -> 183
                    52 -> 228
                    53 -> 139
                    54 -> 54
                    55 -> 55
                    56 -> 220
                    57 -> 131
                    58 -> 191
                    59 -> 3
                    60 -> 1
                    61 -> 41
                    62 -> 79
                    63 -> 141
                    64 -> 45
                    65 -> 166
                    66 -> 63
                    67 -> 114
                    68 -> 175
                    69 -> 0
                    70 -> 37
                    71 -> 124
                    72 -> 87
                    73 -> 19
                    74 -> 27
                    75 -> 112
                    76 -> 144
                    77 -> 208
                    78 -> 52
                    79 -> 161
                    80 -> 186
                    81 -> 58
                    82 -> 179
                    83 -> 26
                    84 -> 49
                    85 -> 194
                    86 -> 118
                    87 -> 152
                    88 -> 168
                    89 -> 46
                    90 -> 247
                    91 -> 237
                    92 -> 70
                    93 -> 11
                    94 -> 12
                    95 -> 203
                    96 -> 9
                    97 -> 100
                    98 -> 93
                    99 -> 84
                    100 -> 199
                    101 -> 158
                    102 -> 59
                    103 -> 35
                    104 -> 72
                    105 -> 156
                    106 -> 250
                    107 -> 196
                    108 -> 96
                    109 -> 232
                    110 -> 173
                    111 -> 138
                    112 -> 209
                    113 -> 40
                    114 -> 120
                    115 -> 91
                    116 -> 31
                    117 -> 160
                    118 -> 167
                    119 -> 169
                    120 -> 109
                    121 -> 211
                    122 -> 2
                    123 -> 89
                    124 -> 10
                    125 -> 188
                    126 -> 215
                    127 -> 176
                    128 -> 44
                    129 -> 148
                    130 -> 172
                    131 -> 47
                    132 -> 180
                    133 -> 62
                    134 -> 113
                    135 -> 16
                    136 -> 5
                    137 -> 157
                    138 -> 21
                    139 -> 142
                    140 -> 255
                    141 -> 105
                    142 -> 248
                    143 -> 4
                    144 -> 121
                    145 -> 128
                    146 -> 98
                    147 -> 204
                    148 -> 216
                    149 -> 74
                    150 -> 151
                    151 -> 193
                    152 -> 177
                    153 -> 234
                    154 -> 90
                    155 -> 86
                    156 -> 7
                    157 -> 219
                    158 -> 119
                    159 -> 101
                    160 -> 64
                    161 -> 25
                    162 -> 116
                    163 -> 210
                    164 -> 182
                    165 -> 36
                    166 -> 14
                    167 -> 110
                    168 -> 233
                    169 -> 80
                    170 -> 207
                    171 -> 51
                    172 -> 227
                    173 -> 97
                    174 -> 241
                    175 -> 162
                    176 -> 85
                    177 -> 136
                    178 -> 205
                    179 -> 246
                    180 -> 153
                    181 -> 163
                    182 -> 145
                    183 -> 66
                    184 -> 252
                    185 -> 53
                    186 -> 147
                    187 -> 125
                    188 -> 33
                    189 -> 154
                    190 -> 17
                    191 -> 149
                    192 -> 24
                    193 -> 150
                    194 -> 123
                    195 -> 235
                    196 -> 73
                    197 -> 230
                    198 -> 76
                    199 -> 242
                    200 -> 48
                    201 -> 181
                    202 -> 106
                    203 -> 212
                    204 -> 143
                    205 -> 75
                    206 -> 198
                    207 -> 239
                    208 -> 6
                    209 -> 56
                    210 -> 155
                    211 -> 225
                    212 -> 159
                    213 -> 115
                    214 -> 34
                    215 -> 184
                    216 -> 13
                    217 -> 137
                    218 -> 130
                    219 -> 231
                    220 -> 135
                    221 -> 223
                    222 -> 164
                    223 -> 78
                    224 -> 95
                    225 -> 111
                    226 -> 20
                    227 -> 249
                    228 -> 28
                    229 -> 187
                    230 -> 8
                    231 -> 81
                    232 -> 206
                    233 -> 77
                    234 -> 127
                    235 -> 222
                    236 -> 140
                    237 -> 190
                    238 -> 229
                    239 -> 122
                    240 -> 221
                    241 -> 197
                    242 -> 71
                    243 -> 103
                    244 -> 253
                    245 -> 18
                    246 -> 134
                    247 -> 60
                    248 -> 251
                    249 -> 133
                    250 -> 195
                    251 -> 102
                    252 -> 236
                    253 -> 15
                    254 -> 22
                    else -> 50
                }

                // The key argument is mixed with the seed, and its two low bytes become the
                // separate starting values for even and odd positions.
                val mixed = key xor seed
                // Subtracting the base wraps into 0..255; for example, a low byte of 10 with base
                // 42 gives -32, which becomes 224.
                var even = (mixed and 0xff) - base
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - base
                if (odd < 0) {
                    odd += 256
                }
                // Even and odd character positions run two independent rolling values, so each one
                // changes only every other character.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor even).toChar()
                        // After XORing, the rolling value is rotated right by 3 within 8 bits and
                        // XORed with the character just produced, so each later character depends
                        // on the earlier ones at the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // The decoded string is interned and cached, so repeated calls for a slot return
                // the same instance.
                cache[slot] = String(chars).intern()
            }
            // The cache entry is non-null here, because it was either already set or just filled.
            return cache[slot]!!
        }
    }
}
