/*
 * Watches a bound component adapter for drawing that has been collected but not flushed for too
 * long, on an IntelliJ Alarm tied to the adapter's disposable. The adapter calls notifyFlush to
 * reset the clock, while inspect re-arms itself through schedule until the alarm is disposed or
 * stops on its early-return path. When a stall is seen, inspect can log the window's Swing
 * painting state, reset parts of that state through reflection, and force a flush, each step gated
 * by a setting. The companion object reads these settings once, through a reflectively resolved
 * static method, and falls back to defaults. It also unpacks a string table at class
 * initialisation and decodes entries lazily into a cache.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import app.reflect.ReflectCache
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * The Alarm is built on adapter.disposable, so pending inspect requests are tied to the adapter's
 * lifetime and isDisposed in inspect reflects that.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
    /**
     * Starts at construction time, so before the first notifyFlush the stall clock counts from
     * when the alarm was created.
     */
    private var lastFlushTime = Instant.now()

    init {
        // Checks start only when someKotlinMagicICannotExplainButItWorksForSure() returns null and
        // the feature is enabled. The first check is delayed by flushAwareFirstFlushDelayMs (2000
        // ms by default) instead of the regular interval.
        if (someKotlinMagicICannotExplainButItWorksForSure() == null) {
            if (flushAwareEnabled) {
                schedule(flushAwareFirstFlushDelayMs)
            }
        }
    }

    /**
     * Must be called after every flush, because inspect measures the stall as the time since this
     * timestamp.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val seed = 14897949155297L
        val flags = someKotlinMagicICannotExplainButItWorksForSure()
        // The stall length in milliseconds. For example, a last flush at epoch 10_000 ms and a
        // check at 10_250 ms give 250, which is above the default interval of 100.
        val sinceLastFlush = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val collectedDraw = adapter.drawOperationsCollected()
        // When the method returns a non-null value, no inspection happens. The loop keeps polling
        // only while the adapter is unbound, and once the adapter is bound this path returns
        // without rescheduling, so the checks stop for good.
        if (flags != null) {
            if (!adapter.isBound) {
                schedule(flushAwareIntervalMs)
            }
            return
        }
        // All three conditions must hold. A bound adapter with zero collected draw operations
        // counts as idle, not stalled, and only a gap strictly longer than the interval triggers
        // the steps below.
        if (adapter.isBound && collectedDraw > 0 && sinceLastFlush > flushAwareIntervalMs) {
            val window = adapter.window
            // The cast throws ClassCastException if the window is not a RootPaneContainer.
            // rootPane itself may be null, which the safe call in the isOptimizedDrawingEnabled
            // lookup handles.
            val rootPane = (window as RootPaneContainer).rootPane
            val repaintManager = RepaintManager.currentManager(window)!!
            // Finds a member property of the RepaintManager's runtime class whose name matches a
            // decoded string, makes it accessible and reads it from this manager.
            val painterPropertyName = decryptString(-1292373747, -1292377184, seed.toInt())
            val painterProperty = repaintManager::class.memberProperties
                .find { it.name == painterPropertyName } as? KProperty1<Any, *>
            painterProperty?.isAccessible = true
            val painter = painterProperty?.get(repaintManager)
            // The !! throws if the property was not found or holds null. Only the last dotted
            // segment of the class name is kept, so "a.b.C" becomes "C".
            val painterClassName = painter!!.javaClass.name.split(".").last()

            // bufferStrategy is null when the window has none, and the recovery step below keys on
            // that null.
            val strategy = window.bufferStrategy
            val vsync = SwingUtilities3.isVsyncRequested(window)
            // Ends up null when rootPane is null, the property is absent, or its value is not a
            // Boolean. Recovery acts only on an explicit false, so null leaves the pane untouched.
            val isOptimizedDrawingEnabled =
                rootPane?.let { pane ->
                    val optimizedDrawingPropertyName = decryptString(-1292373749, 1292402218, seed.toInt())
                    val optimizedDrawingProperty = pane::class.memberProperties
                        .find { it.name == optimizedDrawingPropertyName } as? KProperty1<Any, *>
                    optimizedDrawingProperty?.isAccessible = true
                    optimizedDrawingProperty?.get(pane) as? Boolean
                }

            if (flushAwareInformEnabled) {
                // The extra fragment is added to the message only when forced flushing is enabled,
                // and is empty otherwise.
                val forceClarifier =
                    if (flushAwareForceFlush) decryptString(-1292373750, 1292399763, seed.toInt()) else ""
                // Builds a single warning by alternating decoded text fragments with the gathered
                // values. trimIndent runs on the whole joined string, not on each fragment.
                logger.warn(
                    (decryptString(-1292373751, -1292371371, seed.toInt()) + sinceLastFlush
                        + decryptString(-1292373752, -1292374894, seed.toInt()) + collectedDraw
                        + decryptString(-1292373753, 1292383389, seed.toInt()) + forceClarifier
                        + decryptString(-1292373754, -1292376231, seed.toInt()) + painterClassName
                        + decryptString(-1292373755, 1292370400, seed.toInt()) + strategy
                        + decryptString(-1292373756, 1292398348, seed.toInt()) + vsync
                        + decryptString(-1292373757, -1292385945, seed.toInt()) + isOptimizedDrawingEnabled
                        + decryptString(-1292373758, -1292390126, seed.toInt())).trimIndent()
                )
            }

            // Each recovery step logs first and then changes state only when the value read above
            // differs from the one wanted, so running it again on a healthy window changes
            // nothing.
            if (flushAwareAutoRecovery) {
                logger.info(decryptString(-1292373759, -1292386039, seed.toInt()))
                logger.info(decryptString(-1292373760, 1292399043, seed.toInt()))
                // Compares the simple class name from above with a decoded expected name and
                // replaces the field only on a mismatch.
                if (painterClassName != decryptString(-1292373729, 1292372287, seed.toInt())) {
                    logger.info(decryptString(-1292373730, -1292387281, seed.toInt()))
                    // Loads a class by a decoded name and takes its no-argument constructor. It
                    // then calls one resolved method on that constructor with the argument true,
                    // and another with an empty argument array, whose result becomes the new
                    // instance.
                    val componentsListenerCtor = Class.forName(decryptString(-1292373731, 1292388672, seed.toInt()))
                        .getDeclaredConstructor()
                    invokeUnwrapped(
                        ReflectCache.resolveMethod(-7132874185675177030L, seed),
                        componentsListenerCtor,
                        ReflectCache.packArgs(true)
                    )
                    val componentsListener = invokeUnwrapped(
                        ReflectCache.resolveMethod(-7067012906915964720L, seed),
                        componentsListenerCtor,
                        ReflectCache.packArgs(arrayOfNulls<Any>(0))
                    )
                    // setField writes the new instance into a field of the RepaintManager that is
                    // named by a decoded string.
                    setField(repaintManager, decryptString(-1292373732, -1292383420, seed.toInt()), componentsListener)
                }
                logger.info(decryptString(-1292373733, 1292389752, seed.toInt()))
                if (strategy == null) {
                    logger.info(decryptString(-1292373734, 1292382746, seed.toInt()))
                    // An argument of 2 asks AWT for a strategy with two buffers. This runs only
                    // when the window had no strategy at all.
                    window.createBufferStrategy(2)
                }

                logger.info(decryptString(-1292373735, 1292375755, seed.toInt()))
                if (!vsync) {
                    logger.info(decryptString(-1292373736, 1292400079, seed.toInt()))
                    // Requests vsync for the window only when it was not already requested.
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decryptString(-1292373737, -1292391637, seed.toInt()))
                if (isOptimizedDrawingEnabled == false) {
                    logger.info(decryptString(-1292373738, -1292385566, seed.toInt()))
                    // Writes true into a rootPane field named by a decoded string. The field is
                    // written only after an explicit false was read from it.
                    setField(rootPane, decryptString(-1292373739, 1292371233, seed.toInt()), true)
                }
            }

            // Independent of recovery: when enabled, every detected stall ends with a direct
            // adapter.flush().
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }
        // Rescheduling on a disposed alarm is avoided here. The early return on the non-null path
        // above never reaches this point.
        if (isDisposed) return
        schedule(flushAwareIntervalMs)
    }

    private fun schedule(delay: Int) {
        // ModalityState.any() lets the check run even while a modal dialog is open, so a stall
        // under a dialog is still seen.
        addRequest({ inspect() }, delay, ModalityState.any())
    }

    companion object {
        /**
         * Used as the seed for every decode in the companion. toInt keeps only its low 32 bits.
         */
        private const val STATIC_SEED = 30254953765266L

        /**
         * Declaration order matters, because companion properties initialise top to bottom. The
         * table and cache must exist before the settings below call decryptString, or it would
         * read an uninitialised array.
         */
        private val encryptedStrings: Array<String?> = loadEncryptedStrings()
        /**
         * One cache slot per table entry. decryptString reads and fills slots lazily and never
         * clears them.
         */
        private val decryptedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decryptString(1204156254, -1204129327, STATIC_SEED.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decryptString(1204156255, 1204129607, STATIC_SEED.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decryptString(1204156248, -1204153477, STATIC_SEED.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(1204156249, -1204134188, STATIC_SEED.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(1204156250, 1204150487, STATIC_SEED.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(1204156251, 1204154735, STATIC_SEED.toInt())

        /**
         * Each setting calls the same resolved static method (receiver null) with a decoded key
         * and treats the result as String?. For booleans, only "true" in any letter case gives
         * true, any other text such as "yes" gives false, and a null result gives the default
         * true.
         */
        private val flushAwareEnabled = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156263, -1204139836, STATIC_SEED.toInt()))
        ) as String?)?.toBoolean() ?: true
        private val flushAwareInformEnabled = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156256, 1204134156, STATIC_SEED.toInt()))
        ) as String?)?.toBoolean() ?: true
        /**
         * A missing or non-numeric value, such as "abc", makes toIntOrNull return null and falls
         * back to 100 ms. The same interval is used for polling and as the stall threshold.
         */
        private val flushAwareIntervalMs = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156257, -1204152765, STATIC_SEED.toInt()))
        ) as String?)?.toIntOrNull() ?: 100
        /**
         * The delay before the very first check, 2000 ms by default, used only by the constructor.
         */
        private val flushAwareFirstFlushDelayMs = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156258, 1204131098, STATIC_SEED.toInt()))
        ) as String?)?.toIntOrNull() ?: 2000

        private val flushAwareForceFlush = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156259, 1204158014, STATIC_SEED.toInt()))
        ) as String?)?.toBoolean() ?: true
        private val flushAwareAutoRecovery = (invokeUnwrapped(
            ReflectCache.resolveMethod(-7468372564459594102L, STATIC_SEED), null,
            ReflectCache.packArgs(decryptString(1204156252, -1204134373, STATIC_SEED.toInt()))
        ) as String?)?.toBoolean() ?: true

        /**
         * The only logging channel. warn carries the diagnostic report and info traces each
         * recovery step.
         */
        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Calls a reflectively resolved method and rethrows the exception thrown by its target.
        private fun invokeUnwrapped(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? =
            try {
                // A null receiver calls the method statically, and the spread operator passes the
                // packed array as separate arguments.
                method.invoke(receiver, *arguments)
            } catch (e: InvocationTargetException) {
                // Only InvocationTargetException is unwrapped. Reflection failures such as
                // IllegalAccessException propagate unchanged.
                throw e.targetException
            }

        // Unpacks the string table: two packed blocks, each entry after the first one prefixed by its length.
        private fun loadEncryptedStrings(): Array<String?> {
            // The table has a fixed size of 40, matching decryptedStrings. More entries than that
            // across both blocks would throw ArrayIndexOutOfBoundsException.
            val table = arrayOfNulls<String>(40)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 7
            // Starts at -1 because the loop increments position before reading. The first chunk
            // therefore begins at index 0, and its length comes from chunkLength rather than from
            // a prefix character.
            var position = -1
            var mask = 99
            var secondBlock = false
            while (true) {
                // Steps over the length character that precedes every chunk after the first.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (i in chars.indices) {
                    // The XOR value cycles through seven constants by character position within
                    // the chunk and is combined with the current block's mask, so the same
                    // character decodes differently by position and block.
                    val shift = when (i % 7) {
                        0 -> 66
                        1 -> 127
                        2 -> 50
                        3 -> 20
                        4 -> 71
                        5 -> 103
                        else -> 96
                    }
                    chars[i] = (chars[i].code xor (mask xor shift)).toChar()
                }
                // Interned so that equal decoded entries share one String instance.
                table[count++] = String(chars).intern()
                // After the chunk, position points at the next length character, whose code
                // becomes the length of the following chunk.
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // The second pass ends the loop. The first pass instead resets data, the first
                // chunk length (25) and the mask (28) for the second block.
                if (secondBlock) break
                secondBlock = true
                data = ""
                dataLength = data.length
                chunkLength = 25
                position = -1
                mask = 28
            }
            return table
        }

        // Decodes and caches an entry of the string table.
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Maps the caller's index and seed to a slot using only the low 16 bits. The slot must
            // fall in 0..39, otherwise the array access throws.
            val slot = (index xor seed xor 0x6eee) and 0xffff
            // Each slot is decoded once and then served from decryptedStrings.
            if (decryptedStrings[slot] == null) {
                // The !! throws if the table has no entry at this slot.
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first character picks the offset from a fixed 256-case
                // table, so the offset depends on the stored text itself.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 187
                    1 -> 40
                    2 -> 152
                    3 -> 1
                    4 -> 129
                    5 -> 196
                    6 -> 186
                    7 -> 235
                    8 -> 103
                    9 -> 143
                    10 -> 50
                    11 -> 79
                    12 -> 88
                    13 -> 44
                    14 -> 120
                    15 -> 73
                    16 -> 27
                    17 -> 198
                    18 -> 35
                    19 -> 2
                    20 -> 243
                    21 -> 132
                    22 -> 219
                    23 -> 69
                    24 -> 217
                    25 -> 193
                    26 -> 134
                    27 -> 18
                    28 -> 29
                    29 -> 77
                    30 -> 13
                    31 -> 81
                    32 -> 21
                    33 -> 97
                    34 -> 135
                    35 -> 140
                    36 -> 225
                    37 -> 102
                    38 -> 6
                    39 -> 246
                    40 -> 110
                    41 -> 192
                    42 -> 137
                    43 -> 242
                    44 -> 76
                    45 -> 145
                    46 -> 98
                    47 -> 170
                    48 -> 171
                    49 -> 109
                    50 -> 190
                    51 -> 67
                    52 -> 144
                    53 -> 22
                    54 -> 89
                    55 -> 180
                    56 -> 49
                    57 -> 133
                    58 -> 231
                    59 -> 179
                    60 -> 150
                    61 -> 197
                    62 -> 250
                    63 -> 146
                    64 -> 108
                    65 -> 162
                    66 -> 56
                    67 -> 194
                    68 -> 131
                    69 -> 95
                    70 -> 121
                    71 -> 236
                    72 -> 58
                    73 -> 200
                    74 -> 215
                    75 -> 8
                    76 -> 208
                    77 -> 42
                    78 -> 157
                    79 -> 247
                    80 -> 38
                    81 -> 153
                    82 -> 66
                    83 -> 238
                    84 -> 16
                    85 -> 142
                    86 -> 48
                    87 -> 68
                    88 -> 70
                    89 -> 90
                    90 -> 91
                    91 -> 112
                    92 -> 230
                    93 -> 177
                    94 -> 83
                    95 -> 166
                    96 -> 181
                    97 -> 174
                    98 -> 155
                    99 -> 176
                    100 -> 175
                    101 -> 156
                    102 -> 64
                    103 -> 255
                    104 -> 188
                    105 -> 211
                    106 -> 149
                    107 -> 239
                    108 -> 202
                    109 -> 229
                    110 -> 216
                    111 -> 226
                    112 -> 92
                    113 -> 57
                    114 -> 31
                    115 -> 94
                    116 -> 82
                    117 -> 195
                    118 -> 191
                    119 -> 248
                    120 -> 113
                    121 -> 245
                    122 -> 93
                    123 -> 185
                    124 -> 33
                    125 -> 136
                    126 -> 182
                    127 -> 124
                    128 -> 105
                    129 -> 47
                    130 -> 114
                    131 -> 86
                    132 -> 204
                    133 -> 251
                    134 -> 106
                    135 -> 167
                    136 -> 34
                    137 -> 11
                    138 -> 87
                    139 -> 159
                    140 -> 227
                    141 -> 138
                    142 -> 84
                    143 -> 104
                    144 -> 207
                    145 -> 116
                    146 -> 46
                    147 -> 25
                    148 -> 221
                    149 -> 96
                    150 -> 30
                    151 -> 141
                    152 -> 249
                    153 -> 127
                    154 -> 160
                    155 -> 52
                    156 -> 100
                    157 -> 26
                    158 -> 7
                    159 -> 99
                    160 -> 244
                    161 -> 4
                    162 -> 24
                    163 -> 85
                    164 -> 164
                    165 -> 122
                    166 -> 158
                    167 -> 62
                    168 -> 224
                    169 -> 12
                    170 -> 117
                    171 -> 130
                    172 -> 237
                    173 -> 178
                    174 -> 173
                    175 -> 80
                    176 -> 3
                    177 -> 5
                    178 -> 19
                    179 -> 10
                    180 -> 115
                    181 -> 101
                    182 -> 206
                    183 -> 123
                    184 -> 54
                    185 -> 254
                    186 -> 209
                    187 -> 232
                    188 -> 212
                    189 -> 9
                    190 -> 118
                    191 -> 74
                    192 -> 240
                    193 -> 41
                    194 -> 20
                    195 -> 39
                    196 -> 241
                    197 -> 45
                    198 -> 220
                    199 -> 233
                    200 -> 78
                    201 -> 119
                    202 -> 154
                    203 -> 222
                    204 -> 126
                    205 -> 253
                    206 -> 163
                    207 -> 201
                    208 -> 168
                    209 -> 32
                    210 -> 55
                    211 -> 169
                    212 -> 60
                    213 -> 184
                    214 -> 111
                    215 -> 51
                    216 -> 214
                    217 -> 23
                    218 -> 125
                    219 -> 228
                    220 -> 218
                    221 -> 205
                    222 -> 148
                    223 -> 71
                    224 -> 107
                    225 -> 147
                    226 -> 139
                    227 -> 65
                    228 -> 151
                    229 -> 28
                    230 -> 75
                    231 -> 234
                    232 -> 63
                    233 -> 172
                    234 -> 59
                    235 -> 189
                    236 -> 183
                    237 -> 223
                    238 -> 0
                    239 -> 14
                    240 -> 72
                    241 -> 165
                    242 -> 252
                    243 -> 161
                    244 -> 43
                    245 -> 37
                    246 -> 61
                    247 -> 203
                    248 -> 15
                    249 -> 213
                    250 -> 128
                    251 -> 36
                    252 -> 17
                    253 -> 210
                    254 -> 53
                    else -> 199
                }
                // The two key bytes come from key XOR seed, so the same index can need different
                // keys under different seeds.
                val mixed = key xor seed
                // Both bytes have the offset subtracted and are wrapped back into 0..255. For
                // example, a low byte of 10 with an offset of 40 gives -30, and adding 256 makes
                // it 226.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character is decoded, its
                // key is rotated right by 3 within 8 bits and XORed with the decoded character, so
                // every character depends on the earlier ones of the same parity. For example, a
                // key of 1 rotates to 32.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same slot return this instance
                // without decoding again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

}
