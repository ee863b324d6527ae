/*
 * Turns a byte channel into a stream of length-prefixed frames and routes them between a
 * background relay and consumers. start() launches a ConnectionRelay on the IO dispatcher. The
 * internal hooks readFrameOf, sendFrameOf and sendError read one frame from the byte channel, or
 * queue frames and failures into two unbounded channels. receive() takes from the frame channel
 * directly, while close() starts pumps that move both channels into shared flows read by subscribe
 * and subscribeErrors. send writes outgoing frames to the byte channel with a 4-byte size header,
 * and log texts are resolved lazily from a string pool.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.transport.relay.frames.ChannelHandle
import com.intellij.platform.split.connection.transport.relay.frames.CloseFrame
import com.intellij.platform.split.connection.transport.relay.frames.ControlFrame
import com.intellij.platform.split.connection.transport.relay.frames.FrameDecoder
import com.intellij.platform.split.connection.transport.relay.frames.FrameException
import com.intellij.platform.split.connection.socket.Lifecycle
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

class FrameConnection(
    private val lifetime: Lifetime,
    name: String,
    internal val channel: ByteChannel,
) : Connection, Lifecycle {
    /**
     * Every log line starts with this prefixed name, so messages from several connections can be
     * told apart.
     */
    private val name = decrypt(-620270133, -620280270, 620277400) + name + ""
    override fun getName(): String = name
    /**
     * No replay and no extra buffer: an item emitted while nobody collects is dropped, and a
     * subscriber sees only items emitted after it starts collecting.
     */
    private val frames = NamedFlow(decrypt(-620270132, 620290204, 620277400), MutableSharedFlow<ChannelHandle>())
    /**
     * UNLIMITED capacity means send never suspends for lack of room; it fails only if the channel
     * is closed.
     */
    internal val incomingFrames = NamedChannel<ChannelHandle>(decrypt(-620270131, -620275296, 620277400), Channel<ChannelHandle>(Channel.UNLIMITED))
    private val errors = NamedFlow<Throwable>(decrypt(-620270130, 620298172, 620277400), MutableSharedFlow<Throwable>())
    internal val errorChannel = NamedChannel<Throwable>(decrypt(-620270129, -620272936, 620277400), Channel<Throwable>(Channel.UNLIMITED))

    /**
     * closed and started are one-way latches; compareAndSet lets only the first close() or start()
     * act.
     */
    private val closed = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    companion object {
        private val POOL_KEYS = intArrayOf(21, 14, 16, 97, 52, 110, 112)

        private val CHAR_KEYS = intArrayOf(
            103, 34, 66, 114, 125, 202, 231, 79, 161, 216,
            237, 82, 57, 222, 252, 226, 61, 154, 52, 184,
            30, 88, 193, 244, 112, 109, 111, 29, 0, 208,
            41, 51, 249, 190, 248, 148, 95, 104, 209, 35,
            65, 131, 139, 102, 87, 117, 158, 45, 78, 4,
            60, 155, 235, 181, 56, 106, 31, 33, 28, 70,
            211, 147, 182, 247, 42, 100, 83, 55, 136, 185,
            175, 215, 5, 186, 46, 15, 50, 165, 93, 212,
            176, 123, 84, 203, 149, 49, 7, 200, 170, 255,
            137, 167, 239, 162, 10, 63, 12, 151, 142, 228,
            124, 129, 2, 72, 71, 36, 196, 118, 153, 75,
            40, 38, 152, 241, 21, 3, 157, 159, 199, 194,
            178, 89, 225, 201, 253, 141, 116, 119, 32, 59,
            101, 134, 135, 213, 53, 206, 173, 169, 64, 238,
            232, 254, 242, 218, 54, 128, 48, 191, 90, 73,
            146, 168, 198, 69, 44, 195, 74, 94, 230, 99,
            179, 217, 80, 144, 132, 174, 25, 107, 13, 24,
            23, 43, 192, 183, 251, 224, 220, 204, 205, 207,
            150, 96, 122, 26, 163, 164, 77, 20, 236, 245,
            243, 11, 197, 188, 27, 58, 113, 85, 9, 219,
            180, 18, 227, 250, 39, 166, 177, 110, 246, 81,
            68, 160, 19, 14, 210, 127, 140, 62, 223, 221,
            115, 1, 214, 16, 47, 145, 143, 133, 67, 37,
            189, 187, 98, 172, 17, 121, 138, 229, 108, 233,
            130, 234, 8, 91, 240, 120, 92, 6, 171, 126,
            76, 105, 86, 97, 22, 156,
        )

        // Encoded message pool; entries are unmasked on load and decrypted on first use
        private val encoded: Array<String?> = arrayOfNulls<String>(40).also { pool ->
            val next = unpack("", 8, 62, pool, 0)
            unpack("", 42, 38, pool, next)
        }

        private val decoded = arrayOfNulls<String>(40)

        internal val log = logger<FrameConnection>()
        private const val HEADER_SIZE = 4
        private const val BUFFER_SIZE = 65536 // 64KB
        private const val MAX_FRAME_SIZE = 300_000_000

        // Thread-local buffers reused for frames that fit into BUFFER_SIZE
        private val headerBuffers = ThreadLocal.withInitial {
            ByteBuffer.allocate(BUFFER_SIZE)
        }

        private val frameBuffers = ThreadLocal.withInitial {
            ByteBuffer.allocate(BUFFER_SIZE)
        }

        // Splits a length-prefixed pool into entries, each masked with the pool's key
        private fun unpack(pool: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            // count is the next free slot in target. It starts at start so a second pool can
            // continue after the first, and the final count is returned for that purpose.
            var count = start
            var length = firstLength
            var position = -1
            while (true) {
                // The entry starts at position; it was left pointing at the previous length char,
                // or at -1 for the first entry.
                position++
                val chars = pool.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // Each char is XORed with the pool mask combined with a key that cycles
                    // through the seven POOL_KEYS by char index.
                    chars[i] = (chars[i].code xor (mask xor POOL_KEYS[i % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                if (position >= pool.length) {
                    return count
                }
                // After the first entry, each entry's length is the code of the single char just
                // before it.
                length = pool[position].code
            }
        }

        // Resolves and caches an entry of the encoded message pool
        private fun decrypt(index: Int, key: Int, seed: Int): String {
            // The slot is the low 16 bits of index ^ seed ^ 0xffffc350 and must fall in 0..39, the
            // size of both pool arrays.
            val slot = (index xor seed xor 0xffffc350.toInt()) and 0xffff
            // Results are cached per slot, so each entry is transformed only once; later calls
            // return the interned string.
            decoded[slot]?.let { return it }
            val chars = encoded[slot]!!.toCharArray()
            // The first encoded char's low byte selects a shift from the 256-entry CHAR_KEYS
            // table.
            val shift = CHAR_KEYS[chars[0].code and 0xff]
            val mixed = key xor seed
            // Two running keys come from the low and second bytes of key ^ seed, minus the shift
            // and wrapped into 0..255. For example, a byte of 10 with a shift of 30 gives -20,
            // then 236.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (i in chars.indices) {
                // Even and odd positions use separate keys. After each char, its key is rotated
                // right by 3 within 8 bits and XORed with the char just produced, so every output
                // depends on the chars before it.
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    even = ((even ushr 3 or (even shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = ((odd ushr 3 or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decoded[slot] = result
            return result
        }
    }

    init {
        // A channel accepts only one invokeOnClose handler, so a second registration on either
        // channel elsewhere would throw.
        incomingFrames.channel.invokeOnClose { cause ->
            log.debug { name + decrypt(2093128751, 2093149735, -2093129894) + cause }
        }
        errorChannel.channel.invokeOnClose { cause ->
            log.debug { name + decrypt(-346095037, 346086666, 346079541) + cause }
        }
    }

    /**
     * Reflects only the underlying byte channel, not the started or closed flags.
     */
    override val isConnected: Boolean
        get() = channel.isOpen

    internal fun readFrameOf(): ChannelHandle? = receiveFrame()

    internal suspend fun sendFrameOf(frame: ChannelHandle) = sendFrame(frame)

    private val isClosed: Boolean
        get() = closed.get()

    private val isStarted: Boolean
        get() = started.get()

    override fun send(frame: ChannelHandle) {
        // Rewinding sends the whole payload from index 0, whatever position earlier readers left
        // behind.
        val frameBuffer = frame.buffer.also { it.rewind() }
        val frameSize = frameBuffer.remaining()

        log.trace {
            name + decrypt(-127928854, -127940031, 127940275) + frameSize + decrypt(-127928855, -127945478, 127940275)
        }

        // If total is 1004 for a 1000-byte payload, the slice of the reused thread-local 64 KB
        // buffer is used. A 65533-byte payload gives 65537, so a fresh buffer is allocated.
        val totalSize = HEADER_SIZE + frameSize
        // Use large frame buffer if needed
        val writeBuffer = if (totalSize > BUFFER_SIZE) {
            ByteBuffer.allocate(totalSize)
        } else {
            frameBuffers.get().let { buffer ->
                buffer.slice().apply { limit(totalSize) }
            }
        }

        // The size goes in big-endian, the ByteBuffer default, and counts only the payload, not
        // the header.
        writeBuffer.putInt(frameSize)
        writeBuffer.put(frameBuffer)
        // The slice's position returns to 0 so writeAll sends the header and the payload.
        writeBuffer.rewind()


        // On a closed channel the frame is dropped with only a trace; a failed write on an open
        // channel throws IllegalStateException through check.
        if (channel.isOpen) {
            check(channel.writeAll(writeBuffer)) {
                name + decrypt(-127928849, 127958202, 127940275)
            }
        } else {
            log.trace {
                name + decrypt(-127928856, 127948055, 127940275)
            }
        }

    }

    override fun subscribe(lifetime: Lifetime, filter: (ChannelHandle) -> Boolean, handler: (ChannelHandle) -> Unit) {
        forward(lifetime, frames, filter, handler)
    }

    override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
        forward(lifetime, errors, handler = handler)
    }

    override fun close() {
        // Only the first call proceeds; repeated calls just warn.
        if (!closed.compareAndSet(false, true)) {
            log.warn(name + decrypt(665594384, 665603050, -665589423))
            return
        }

        // These coroutines run until each channel is closed or the connection lifetime ends. Only
        // after this do subscribe and subscribeErrors handlers see items.
        pump(incomingFrames, frames)
        pump(errorChannel, errors)
    }


    @Throws(FrameException::class)
    override suspend fun receive(): CloseFrame {
        // Requires start() first and fails after close(); both checks throw IllegalStateException.
        check(isStarted) { decrypt(-1485916587, 1485910285, 1485927703) }
        check(!isClosed) { decrypt(-1485916588, 1485911206, 1485927703) }
        // ControlFrames are skipped by receiving again, so only a CloseFrame is returned; any
        // other frame type throws FrameException.
        return incomingFrames.channel.receive().let { frame ->
            when (frame) {
                is CloseFrame -> {
                    log.trace { name + decrypt(-1485916589, 1485920569, 1485927703) + frame }
                    frame
                }
                is ControlFrame -> receive()
                else -> throw FrameException(CloseFrame::class.java, frame)
            }
        }
    }

    override fun start() {
        log.debug { name + decrypt(-1051345879, 1051340826, 1051361135) }
        // This check runs before the started latch is set, so a failed start leaves the connection
        // startable again.
        check(channel.isOpen) {
            name + decrypt(-1051345880, 1051337021, 1051361135) + channel + ""
        }
        if (!started.compareAndSet(false, true)) {
            log.info(name + decrypt(-1051345881, 1051348285, 1051361135))
            return
        }
        // The relay is tied to the connection lifetime and receives the coroutine scope it runs
        // in.
        lifetime.launch(Dispatchers.IO) {
            ConnectionRelay(this@FrameConnection).run(this)
        }
    }

    private fun receiveFrame(): ChannelHandle? {
        // The header is read into a 4-byte view at index 0 of this thread's buffer; writes through
        // the slice leave the parent's position unchanged.
        val headerBuf = headerBuffers.get().let { buffer ->
            buffer.rewind()
            buffer.slice().apply { limit(HEADER_SIZE) }
        }

        // A closed channel or a short header read returns null instead of throwing, so the caller
        // can treat it as end of input.
        if (!channel.isOpen) {
            log.warn(name + decrypt(-81223392, -81213178, 81224297))
            return null
        }

        if (!channel.readAll(headerBuf)) {
            log.warn(name + decrypt(-81223389, -81231340, 81224297))
            return null
        }

        // The parent buffer now holds the header bytes at index 0. For example, 00 00 01 00 gives
        // a length of 256.
        headerBuffers.get().rewind()
        val length: Int = headerBuffers.get().getInt()

        // Negative lengths and lengths over MAX_FRAME_SIZE throw before any allocation, so a bad
        // header cannot request an oversized buffer.
        if (length < 0) {
            throw IllegalStateException(name + decrypt(-81223390, -81226048, 81224297) + length)
        }

        if (length > MAX_FRAME_SIZE) {
            throw IllegalStateException(name + decrypt(-81223387, 81208795, 81224297) + length + decrypt(-81223388, -81199167, 81224297))
        }

        // For large frames, use a dedicated buffer
        val frameBuf = if (length > BUFFER_SIZE) {
            ByteBuffer.allocate(length)
        } else {
            // Frames of up to 64 KB reuse the same thread-local buffer and overwrite the header,
            // which has already been read. Rewinding undoes the position that getInt advanced.
            headerBuffers.get().let { buffer ->
                buffer.rewind()
                buffer
            }
        }

        // Read the frame data into the buffer
        val frameSlice = frameBuf.slice().apply { limit(length) }
        // A payload shorter than the declared length throws, unlike the header path, which returns
        // null.
        if (!channel.readAll(frameSlice)) {
            throw IllegalStateException(name + decrypt(-81223386, 81203996, 81224297) + length)
        }
        frameBuf.rewind()

        // Create a new buffer viewing the frame slice for decoding
        val decodeBuffer = frameBuf.slice().apply { limit(length) }

        val frame = FrameDecoder.decode(decodeBuffer)
        log.trace { name + decrypt(-81223399, -81218380, 81224297) + frame + "" }
        return frame
    }


    private suspend fun sendFrame(frame: ChannelHandle) {
        sendTo(incomingFrames, frame)
    }

    internal suspend fun sendError(error: Throwable) {
        sendTo(errorChannel, error)
    }

    private suspend fun <T> sendTo(channel: NamedChannel<T>, entry: T) {
        log.trace {
            name + decrypt(-1271391136, 1271377589, 1271389969) + channel.name + decrypt(-1271391133, -1271374008, 1271389969) + entry
        }
        // Fails with the channel library's closed-channel exception once the target channel is
        // closed.
        channel.channel.send(entry)
    }

    private fun <T> forward(
        lifetime: Lifetime,
        flow: NamedFlow<T>,
        filter: (T) -> Boolean = { true },
        handler: (T) -> Unit,
    ) {
        log.debug { decrypt(1723809932, -1723821925, -1723825153) + flow.name }
        // Subscribing after close() only warns; collection still starts.
        if (isClosed) {
            log.warn(name + decrypt(1723809931, -1723799414, -1723825153))
        }

        // Collection lasts until the given lifetime ends. The filter defaults to accepting every
        // item, and the handler runs on the IO dispatcher.
        lifetime.launch(Dispatchers.IO) {
            flow.flow.collect { frame ->
                if (filter(frame)) {
                    handler(frame)
                }
            }
        }
    }

    private fun <T> pump(channel: NamedChannel<T>, flow: NamedFlow<T>) {
        lifetime.launch(Dispatchers.IO) {
            for (frame in channel.channel) {
                // emit suspends until every current collector has taken the item, so a slow
                // handler delays the items behind it.
                flow.flow.emit(frame)
            }
        }
    }
}
