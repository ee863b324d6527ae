/*
 * Opens one client connection for a session under an OpenTelemetry span and hands the result to a
 * SessionConnector, with the whole attempt bounded by a connect timeout. invoke first records an
 * instant marker span, then makes a main span current while it asks the requestor for a connection
 * on a nested lifetime. A timeout only logs a warning and returns; a connection is passed on for
 * protocol setup. Other failures mark the span as an error before rethrowing. The span names and
 * the log text come from a companion table that is unmasked once at class load and decoded per
 * entry on first use.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts
import com.intellij.platform.split.connection.transport.client.connect.ConnectionRequestor
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed directly as a coroutine
 * body.
 */
internal class SplitConnectionCoroutine(
    private val lifetime: Lifetime,
    private val transport: TransportType,
    private val address: String,
    private val connector: SessionConnector,
    private val useEdt: Boolean,
    private val requestor: ConnectionRequestor,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the low 32 bits of this constant reach decodeString, through toInt().
        val key = 60416781002023L
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decodeString(523932121, 523948360, key.toInt())
        // This span is started and ended at once, so it marks a single point in time before the
        // main span opens.
        tracer.spanBuilder(spanName + decodeString(523932120, 523952693, key.toInt())).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
            // Making the span current lets work started inside, including connect, be recorded
            // under it; use closes that scope before finally ends the span.
            span.makeCurrent().use {
                // The nested lifetime is handed to connect, so ending the outer lifetime also ends
                // this one.
                val definition = lifetime.createNested()
                // If connect does not finish within the timeout, it is cancelled and null is
                // returned instead of an exception being thrown.
                val connection = withTimeoutOrNull(ConnectTimeouts.connectTimeout.value) {
                    requestor.connect(definition)
                }
                // A timeout is not an error for the span: it logs the transport and address, skips
                // protocol setup and leaves the status unset.
                if (connection == null) {
                    SessionLog.logger().warn(
                        decodeString(523932125, 523939077, key.toInt()) + transport +
                            decodeString(523932124, 523932342, key.toInt()) + address +
                            decodeString(523932127, -523959694, key.toInt())
                    )
                    return@use
                }
                // The protocol is bound to the outer lifetime, not the nested one passed to
                // connect.
                connector.initializeProtocol(lifetime, connection, EdtScheduler, useEdt)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            // Runs on success, timeout and failure, so the main span is always ended exactly once.
            span.end()
        }
    }

    companion object {
        /**
         * init fills these eight slots, and decodedCache holds the decoded form at the same index.
         */
        private val stringTable: Array<String?> = arrayOfNulls<String>(8)
        private val decodedCache: Array<String?> = arrayOfNulls<String>(stringTable.size)
        /**
         * This is a 256-entry table indexed by the low byte of an entry's first character to give
         * the key shift.
         */
        private val sbox: IntArray = intArrayOf(
            57, 96, 129, 85, 61, 220, 62, 84, 32, 28, 198, 29, 192, 53, 231, 11,
            241, 135, 0, 149, 126, 175, 120, 113, 54, 248, 99, 239, 184, 154, 216, 98,
            94, 219, 44, 179, 153, 137, 83, 136, 13, 185, 71, 72, 171, 95, 86, 142,
            17, 107, 233, 143, 254, 155, 238, 186, 255, 229, 212, 121, 166, 58, 193, 20,
            227, 55, 5, 100, 66, 50, 237, 170, 39, 12, 213, 52, 30, 93, 223, 51,
            49, 234, 228, 224, 10, 4, 195, 169, 217, 157, 147, 122, 242, 59, 56, 232,
            134, 15, 183, 190, 161, 204, 118, 112, 82, 119, 247, 191, 3, 240, 176, 208,
            88, 172, 75, 128, 9, 34, 196, 226, 46, 211, 160, 173, 207, 246, 45, 123,
            236, 101, 76, 206, 222, 37, 97, 235, 210, 252, 151, 2, 218, 43, 150, 27,
            180, 131, 106, 138, 78, 127, 116, 156, 145, 158, 244, 167, 68, 36, 214, 81,
            18, 47, 65, 69, 202, 225, 31, 26, 87, 63, 182, 108, 74, 124, 23, 146,
            189, 35, 48, 163, 140, 40, 159, 117, 253, 199, 201, 187, 109, 251, 73, 42,
            67, 152, 91, 7, 197, 164, 178, 79, 90, 249, 115, 200, 8, 181, 6, 209,
            80, 16, 174, 89, 24, 19, 133, 33, 22, 25, 148, 104, 60, 70, 21, 250,
            165, 14, 230, 188, 125, 111, 205, 77, 38, 141, 177, 245, 102, 103, 215, 194,
            41, 168, 139, 64, 130, 105, 110, 203, 132, 114, 243, 1, 221, 144, 92, 162
        )

        // Splits the two packed blocks into length-prefixed segments and unmasks each one into the string table.
        init {
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = 33
            var position = -1
            var mask = 53
            var lastBlock = false
            while (true) {
                // position sits on the length character, or at -1 before the first segment, so
                // this step moves past it onto the segment's text.
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var pos = 0
                do {
                    // The salt repeats every 7 characters, and each character is XORed with mask
                    // xor salt.
                    val salt = when (pos % 7) {
                        0 -> 59
                        1 -> 113
                        2 -> 60
                        3 -> 38
                        4 -> 1
                        5 -> 92
                        else -> 114
                    }
                    chars[pos] = (chars[pos].toInt() xor (mask xor salt)).toChar()
                    pos++
                } while (pos < chars.size)
                stringTable[count++] = String(chars).intern()
                position += segmentLength
                if (position < dataLength) {
                    // The character right after a segment gives the length of the next one.
                    segmentLength = data[position].toInt()
                    continue
                }
                if (lastBlock) {
                    break
                }
                // The second block starts with a segment length of 20 and mask 94; the loop stops
                // when that block runs out.
                lastBlock = true
                data = ""
                dataLength = data.length
                segmentLength = 20
                position = -1
                mask = 94
            }
        }

        // Decodes a table entry lazily and caches the result.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of id xor key xor the constant, and a slot outside 0..7
            // throws on the array access.
            val slot = (id xor key xor 0xffffb4fe.toInt()) and 65535
            val cached = decodedCache[slot]
            if (cached != null) {
                return cached
            }
            val chars = stringTable[slot]!!.toCharArray()
            val shift = sbox[chars[0].toInt() and 255]
            val mixed = seed xor key
            // The even key comes from the low byte of seed xor key and the odd key from its second
            // byte, each minus shift and wrapped into 0..255.
            val evenStart = (mixed and 255) - shift
            var evenKey = if (evenStart < 0) evenStart + 256 else evenStart
            val oddStart = ((mixed and 65535) ushr 8) - shift
            var oddKey = if (oddStart < 0) oddStart + 256 else oddStart
            val length = chars.size
            for (pos in 0 until length) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].toInt() xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and then XORed with the decoded
                    // character; for example, key 1 becomes 32, and with 'A' (65) it becomes 97.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].toInt()) and 255
                } else {
                    chars[pos] = (chars[pos].toInt() xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].toInt()) and 255
                }
            }
            // The interned result is cached, so later calls for the same slot return it directly.
            val decoded = String(chars).intern()
            return decoded.also {
                decodedCache[slot] = it
            }
        }
    }
}
