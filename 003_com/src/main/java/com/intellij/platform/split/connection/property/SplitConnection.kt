/*
 * Provides a numbered, acknowledged frame channel over a transport that can be replaced while the
 * connection lives on. Outgoing data frames go through an unbounded outbox to one coroutine, which
 * numbers them, keeps them in a pending queue and sends them only when a transport is set and no
 * resend is outstanding. setTransport marks the new transport as needing a resend, so regular
 * sending pauses until resendPendingFrames has run the resume handshake and replayed the
 * unconfirmed frames. On the receiving side, receiveFrame reads from the current handler and
 * processReceivedFrame releases pending frames the peer confirmed and advances the highest
 * received number. resendMutex makes numbering and resending exclusive.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts
import com.intellij.platform.split.connection.transport.relay.frames.ChannelHandle
import com.intellij.platform.split.connection.transport.relay.frames.CloseFrame
import com.intellij.platform.split.connection.transport.relay.frames.ControlFrame
import com.intellij.platform.split.connection.transport.relay.frames.DataFrame
import com.intellij.platform.split.connection.transport.relay.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.relay.frames.ResumeResponseFrame
import com.intellij.platform.split.connection.socket.Lifecycle
import com.intellij.platform.split.connection.relay.Connection as SocketHandler
import com.intellij.platform.split.connection.creator.Connection
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * The lifetime bounds the sending coroutine, and the label is appended to the connection name used
 * in every log line.
 */
class SplitConnection(
    lifetime: Lifetime,
    label: String,
    isInitial: Boolean,
    private val protocolModel: IRdDynamic,
    private val edtScheduler: IScheduler? = null,
    private val ownerClientId: ClientId? = null,
) : Lifecycle {
    /**
     * The prefix comes from the companion's decode table and is followed by the label.
     */
    private val name: String =
        decode(-1058652390 - -(-2957).toChar().code, 1058652390 - (-15815).toChar().code, 34846128250931L.toInt()) + label
    override fun getName(): String = name

    /** The protocol model this connection carries. */
    fun model(): IRdDynamic = protocolModel

    /** The scheduler that runs the client's EDT work, if the client has its own. */
    fun clientEdtScheduler(): IScheduler? = edtScheduler

    fun clientId(): ClientId? = ownerClientId

    /**
     * Numbering starts at 1 while maxReceivedFrameNumber starts at 0, so a peer running the same
     * code sees 0 + 1 = 1 as the expected first frame.
     */
    private val frameCounter = AtomicInteger(1)
    /**
     * This is the highest frame number accepted from the peer, and each outgoing data frame and
     * resume request carries it as our confirmation.
     */
    private val maxReceivedFrameNumber = AtomicInteger(0)
    /**
     * Frames are kept here after numbering until the peer confirms them. They are added only under
     * resendMutex in numbering order, so the queue stays sorted by frame number, which
     * drainConfirmed relies on.
     */
    private val sentFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * This running byte total of the pending queue is kept in step by addPending and pollFrame.
     */
    private val sentFramesBytes = AtomicLong(0L)
    private val connectionKind = if (isInitial) "" else ""
    /**
     * With unlimited capacity, trySend fails only once the channel is closed, never because it is
     * full.
     */
    private val outbox = Channel<DataFrame>(capacity = Channel.UNLIMITED)
    /**
     * This is null before the first setTransport and after disconnect, and getTransport throws in
     * that state.
     */
    private val transport = AtomicReference<Connection?>(null)
    /**
     * The lock is held by the outbox loop for each frame and by resendPendingFrames for its whole
     * replay, so a new frame can never be numbered or sent in the middle of a resend.
     */
    private val resendMutex = Mutex()
    // Transport whose pending frames still have to be resent
    private val lastTransport = AtomicReference<Connection?>(null)

    /**
     * This counts payload bytes of frames that were sent or held but not yet confirmed.
     */
    val pendingBytes: Long
        get() = sentFramesBytes.get()

    /**
     * The loop runs on the IO dispatcher under the given lifetime. On termination the callback
     * closes the outbox, so the for loop ends once queued frames are consumed.
     */
    init {
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decode(-1058652390 - -(-2958).toChar().code, -1058652390 - -(-2967).toChar().code, 34846128250931L.toInt()),
            ConnectTimeouts.connectTimeout.value,
            { outbox.close() },
            Dispatchers.IO
        ) {
            // Numbers queued frames and sends them unless a resend is in progress
            for (frame in outbox) {
                resendMutex.withLock {
                    // The frame number is assigned here rather than in send, so the numbers follow
                    // the order in which frames leave the outbox.
                    frame.frameNumber = frameCounter.getAndIncrement()
                    // The frame is recorded as pending even when it is not sent now, so a later
                    // resend still covers it.
                    addPending(frame)
                    // For example, after setTransport(T) frames 5 and 6 are only queued,
                    // resendPendingFrames then sends them, and direct sending resumes once
                    // lastTransport is cleared.
                    if (transport.get() != null && lastTransport.get() == null) {
                        sendFrame(frame)
                    }
                }
            }
        }
    }

    private fun getTransport(): Connection {
        // Throws IllegalStateException with the connection name when no transport is set.
        return transport.get() ?: error(name + decode(1219999560 - 4327, 1219999560 - 7655, 28066391274969L.toInt()))
    }

    /**
     * The handler is resolved on every access, so it always follows the current transport.
     */
    private val socketHandler: SocketHandler
        get() = getTransport().handler

    /**
     * Sets the transport used for sending and receiving frames.
     */
    fun setTransport(transportInfo: Connection) {
        // lastTransport is set before transport. That way the outbox loop can never see the new
        // transport together with a null lastTransport and send on it ahead of the resume
        // handshake.
        lastTransport.set(transportInfo)
        transport.set(transportInfo)
    }

    /**
     * The frame number 0 is replaced in the outbox loop, and the current highest received number
     * rides along as the confirmation.
     */
    fun send(body: ByteArray) {
        dispatch(
            DataFrame(
                frameNumber = 0,
                confirmedNumber = maxReceivedFrameNumber.get(),
                payload = body
            )
        )
    }

    /**
     * when picks the first matching branch. Data frames are numbered and retained for resending,
     * close and control frames are sent at once and not retained, and any other handle is logged
     * as an error and dropped.
     */
    fun dispatch(frameHandle: ChannelHandle) {
        val key = 86157761996831L.toInt()
        when (frameHandle) {
            is CloseFrame -> sendDirect(frameHandle)
            is DataFrame -> acceptFrame(frameHandle)
            is ControlFrame -> sendIfConnected(frameHandle)
            else -> logger.error(decode(-718001460 - 12065, -718001460 - 27366, key) + CloseFrame::class.simpleName +
                    decode(-718001460 - 12066, 718001460 + 22899, key) + DataFrame::class.simpleName +
                    decode(-718001460 - 12067, 718001460 + 26326, key) + frameHandle +
                    decode(-718001460 - 12068, -718001460 + -(-21965).toChar().code, key))
        }
    }

    /**
     * A control frame is not retained, so it is lost if the handler is not connected, and
     * getTransport throws when no transport is set.
     */
    private fun sendIfConnected(frameHandle: ControlFrame) {
        if (getTransport().handler.isConnected) {
            sendFrame(frameHandle)
        }
    }

    /**
     * Like sendIfConnected, but it traces the close frame before sending it.
     */
    private fun sendDirect(frameHandle: CloseFrame) {
        val key = 114437289675978L.toInt()
        if (getTransport().handler.isConnected) {
            logger.trace {
                name + decode(2113896960 + 7546, -2113896960 - 3248, key) + connectionKind +
                        decode(2113896960 + 7547, -2113896960 - 2280, key) + frameHandle
            }
            sendFrame(frameHandle)
        }
    }

    private fun acceptFrame(frameHandle: DataFrame) {
        offerFrame(frameHandle)
    }

    /**
     * Waits for the next frame from the transport.
     */
    suspend fun receiveFrame(): CloseFrame {
        val key = 57958948638045L.toInt()
        logger.trace {
            name + decode(1634967180 + (-32669).toChar().code, -1634967180 + -(-13771).toChar().code, key) +
                    transport.get()?.name
        }
        // socketHandler is read inside the inner try, so a missing transport is also logged. The
        // inner catch warns on every failure except cancellation, the outer one traces every
        // failure, and both rethrow.
        val receivedFrame = try {
            try {
                socketHandler.receive()
            }
            catch (e: Throwable) {
                if (e !is CancellationException) {
                    logger.warn(e)
                }
                throw e
            }
        }
        catch (e: Throwable) {
            logger.trace {
                name + decode(1634967180 + (-32667).toChar().code, -1634967180 + -(-22508).toChar().code, key)
            }
            throw e
        }
        logger.trace { name + decode(1634967180 + (-32670).toChar().code, -1634967180 - 24996, key) }
        return receivedFrame
    }

    /**
     * Handles an incoming data frame and returns whether it is newer than the last received one.
     */
    fun processReceivedFrame(frame: DataFrame): Boolean {
        val key = 69451451033292L.toInt()
        logger.trace {
            name + decode(-1829868270 - -(-30639).toChar().code, -1829868270 - -6680, key) + connectionKind +
                    decode(-1829868270 - -(-30638).toChar().code, 1829868270 - 19934, key) + frame
        }
        // Confirmations are applied before the number check, so even a duplicate or out-of-order
        // frame still releases the pending frames it acknowledges.
        handleConfirmation(frame)
        val accepted = updateReceivedFrameNumber(frame)
        logger.trace { name + decode(-1829868270 - -(-30637).toChar().code, 1829868270 - 14198, key) + accepted }
        return accepted
    }

    /**
     * Clears the transports of this connection.
     */
    fun disconnect() {
        logger.info(name + decode(-1231271580 - -17286, 1231271580 - (-22104).toChar().code, 106769823244096L.toInt()))
        // Afterwards the outbox loop keeps numbering and retaining frames without sending them,
        // and a running resend stops at its next frame because the transport no longer matches.
        resetTransport()
    }

    private fun offerFrame(dataFrame: DataFrame) {
        // exceptionOrNull returns the channel's close cause. After the plain close done on
        // lifetime termination it is null, so nothing is thrown and the frame is not queued.
        outbox.trySend(dataFrame).let {
            val closedException = it.exceptionOrNull()
            if (closedException != null) {
                throw closedException
            }
        }
    }

    /**
     * A ClosedChannelException or IOException is logged as a warning and swallowed, and a data
     * frame stays pending for a later resend. Any other throwable is logged as an error and
     * rethrown.
     */
    private fun sendFrame(frameHandle: ChannelHandle) {
        val key = 51113977446155L.toInt()
        logger.trace {
            name + decode(428336760 + (-31192).toChar().code, 428336760 + 16012, key) + connectionKind +
                    decode(428336760 + (-31177).toChar().code, 428336760 + 31920, key) + frameHandle
        }
        try {
            socketHandler.send(frameHandle)
        }
        catch (t: Throwable) {
            when (t) {
                is ClosedChannelException -> {
                    logger.warn(name + decode(428336760 + (-31178).toChar().code, -428336760 - 7534, key) + t.message, t)
                    logger.warn(name + decode(428336760 + (-31179).toChar().code, -428336760 + -(-32299).toChar().code, key))
                    return
                }
                is IOException -> {
                    logger.warn(name + decode(428336760 + (-31178).toChar().code, -428336760 - 7534, key) + t.message, t)
                    logger.warn(name + decode(428336760 + (-31179).toChar().code, -428336760 + -(-32299).toChar().code, key))
                    return
                }
                else -> logger.error(name + decode(428336760 + (-31180).toChar().code, 428336760 + 9020, key) + t.message)
            }
            throw t
        }
    }

    private fun handleConfirmation(frame: DataFrame) {
        logger.trace {
            decode(1505863230 - (-29835).toChar().code, 1505863230 - 16846, 109941066991977L.toInt()) + frame
        }
        // The confirmed number carried by every incoming data frame releases our pending frames.
        drainConfirmed(frame.confirmedNumber)
    }

    private fun updateReceivedFrameNumber(frame: DataFrame): Boolean {
        val key = 45523444095786L.toInt()
        // A gap only produces a warning. For example, with a maximum of 4, frame 6 is warned about
        // and still accepted, frame 5 passes silently, and frame 4 is warned about and rejected
        // below.
        if (maxReceivedFrameNumber.get() + 1 != frame.frameNumber) {
            logger.warn(name + decode(-1085652810 + -(-2005).toChar().code, -1085783880 - -(-15906).toChar().code, key) +
                    connectionKind +
                    decode(-1085652810 + -(-2002).toChar().code, -1085652810 + -(-4494).toChar().code, key) +
                    (maxReceivedFrameNumber.get() + 1) +
                    decode(-1085652810 + -(-2003).toChar().code, -1085652810 + -(-11577).toChar().code, key) +
                    frame.frameNumber)
        }
        // Only a strictly larger number is accepted, so duplicates and older frames return false
        // and leave the maximum unchanged.
        if (maxReceivedFrameNumber.get() < frame.frameNumber) {
            logger.trace {
                name + decode(-1085652810 + -(-2048).toChar().code, 1085783880 - (-8899).toChar().code, key) +
                        maxReceivedFrameNumber.get() +
                        decode(-1085652810 + -(-2049).toChar().code, 1085652810 + (-1738).toChar().code, key) +
                        frame.frameNumber
            }
            maxReceivedFrameNumber.set(frame.frameNumber)
            return true
        }
        logger.warn(name + decode(-1085652810 + -(-2046).toChar().code, -1085652810 + -(-2011).toChar().code, key) +
                maxReceivedFrameNumber.get() +
                decode(-1085652810 + -(-2047).toChar().code, 1085783880 - (-5159).toChar().code, key) +
                frame.frameNumber +
                decode(-1085652810 + -(-2044).toChar().code, -1085652810 + -(-5899).toChar().code, key))
        return false
    }

    /**
     * Asks the remote side for its last confirmed frame and resends the frames after it
     * while [originalTransport] stays the current transport.
     */
    suspend fun resendPendingFrames(originalTransport: Connection) {
        val key = 139253127015919L.toInt()
        logger.info(name + decode(-1697356500 - -(-26294).toChar().code, 1697356500 - (-27715).toChar().code, key) +
                sentFrames.size)
        // The request tells the peer the highest frame we received, so it can resend its own
        // unconfirmed frames.
        dispatch(ResumeRequestFrame.create(maxReceivedFrameNumber.get()))
        // The next incoming frame must be the resume response. Anything else fails the check with
        // IllegalStateException, and lastTransport stays set.
        val receivedFrame = receiveFrame()
        check(receivedFrame is ResumeResponseFrame) {
            decode(-1697356500 - -(-26295).toChar().code, 1697356500 - 29889, key) + receivedFrame
        }
        logger.debug {
            name + decode(-1697356500 - -(-26296).toChar().code, -1697356500 - -18191, key) +
                    receivedFrame.confirmedNumber
        }
        // Frames the peer already holds are dropped first, so only the rest are replayed.
        drainConfirmed(receivedFrame.confirmedNumber)
        resendMutex.withLock {
            // Frames stay in the queue after being resent and leave it only when a later
            // confirmation arrives.
            sentFrames.forEachIndexed { index, frame ->
                logger.debug {
                    name + decode(-1697356500 - -(-26289).toChar().code, -1697356500 - -9016, key) + (index + 1) +
                            decode(-1697356500 - -(-26290).toChar().code, -1697356500 - -24291, key) + connectionKind +
                            decode(-1697356500 - -(-26291).toChar().code, 1697356500 - 9917, key) + frame
                }
                // forEachIndexed is inline, so this return leaves resendPendingFrames entirely.
                // lastTransport then stays set, and direct sending stays paused until a resend for
                // the new transport succeeds.
                if (transport.get() != originalTransport || !coroutineContext.isActive) {
                    return
                }
                // A failed send is logged and the loop goes on with the next frame.
                runCatching { sendFrame(frame) }.getOrLogException(logger)
            }
            // The swap clears only when lastTransport still holds this transport, so a newer
            // setTransport made meanwhile still keeps its own resend pending.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    /**
     * Removes pending frames up to the one confirmed by the remote side.
     */
    private fun drainConfirmed(remoteFrameConfirmedNumber: Int) {
        val key = 60184790330688L.toInt()
        while (sentFrames.isNotEmpty()) {
            val frame = peekFrame()
            // An exact match ends draining, because the queue is sorted and every later frame is
            // newer.
            if (frame.frameNumber == remoteFrameConfirmedNumber) {
                pollFrame()
                return
            }
            // The oldest pending frame is newer than the confirmation, so nothing is released.
            if (frame.frameNumber >= remoteFrameConfirmedNumber) {
                logger.trace {
                    name + decode(586407180 + 8661, 586407180 - 10256, key) + connectionKind +
                            decode(586407180 + 8646, -586407180 - -19307, key) + remoteFrameConfirmedNumber +
                            decode(586407180 + 8647, 586407180 + 2476, key) + frame.frameNumber +
                            decode(586407180 + 8663, 586407180 - 391, key) + remoteFrameConfirmedNumber
                }
                break
            }
            logger.trace {
                name + decode(586407180 + 8661, 586407180 - 10256, key) + connectionKind +
                        decode(586407180 + 8644, -586407180 - -15428, key) + remoteFrameConfirmedNumber +
                        decode(586407180 + 8645, -586407180 - -23638, key) + frame.frameNumber +
                        decode(586407180 + 8663, 586407180 - 391, key) + remoteFrameConfirmedNumber
            }
            pollFrame()
        }
    }

    /**
     * This is called only from the outbox loop while resendMutex is held, so the queue order
     * matches the frame numbers.
     */
    private fun addPending(frame: DataFrame) {
        logger.trace {
            name + decode(536469510 + (-29789).toChar().code, 536469510 + 31288, 77141371123749L.toInt()) + frame
        }
        sentFrames.offer(frame)
        sentFramesBytes.addAndGet(frame.size.toLong())
    }

    /**
     * Callers check that the queue is non-empty before polling.
     */
    private fun pollFrame(): DataFrame {
        val frame = sentFrames.poll()
        sentFramesBytes.addAndGet(-frame.size.toLong())
        return frame!!
    }

    private fun peekFrame(): DataFrame {
        return sentFrames.peek()
    }

    private fun resetTransport() {
        transport.set(null)
        lastTransport.set(null)
    }

    /**
     * Holds the string constants used in names and log messages, stored masked and unmasked on
     * first use.
     */
    private companion object {
        private val CHAR_KEYS = intArrayOf(108, 10, 67, 61, 22, 20, 17)
        private val STRING_KEYS = intArrayOf(
            227, 57, 210, 145, 151, 247, 110, 100, 215, 207, 225, 78, 141, 122, 181, 199,
            218, 143, 248, 14, 132, 97, 187, 148, 35, 40, 228, 106, 155, 191, 185, 235,
            52, 221, 7, 49, 168, 5, 189, 146, 41, 142, 23, 139, 230, 237, 136, 190,
            196, 68, 127, 219, 220, 250, 81, 107, 69, 124, 65, 39, 156, 177, 46, 233,
            92, 76, 87, 108, 194, 83, 111, 243, 255, 104, 140, 123, 173, 55, 120, 206,
            18, 172, 33, 19, 163, 51, 0, 238, 223, 32, 232, 170, 216, 29, 13, 211,
            217, 109, 150, 213, 121, 149, 244, 114, 93, 94, 37, 34, 61, 128, 183, 249,
            74, 20, 30, 202, 197, 239, 16, 246, 98, 184, 21, 203, 113, 91, 60, 164,
            25, 90, 54, 9, 242, 224, 167, 8, 254, 80, 38, 102, 1, 58, 130, 161,
            180, 79, 119, 50, 157, 182, 27, 66, 44, 253, 144, 101, 231, 99, 45, 226,
            10, 222, 11, 48, 22, 240, 129, 117, 70, 43, 42, 56, 53, 116, 245, 192,
            229, 26, 28, 171, 73, 64, 47, 15, 147, 95, 234, 153, 85, 3, 188, 159,
            209, 89, 251, 118, 75, 67, 59, 96, 31, 175, 82, 105, 72, 162, 186, 152,
            174, 154, 125, 169, 77, 201, 198, 24, 165, 84, 103, 137, 200, 176, 193, 195,
            62, 6, 135, 88, 134, 131, 214, 126, 115, 63, 17, 208, 166, 178, 204, 112,
            12, 158, 4, 205, 138, 86, 71, 252, 236, 160, 212, 133, 2, 36, 241, 179
        )
        /**
         * Both arrays have the same size and the same slot index: one holds the masked text and
         * the other caches its unmasked form.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(51)
            // unpack returns the next free slot, so the second call continues filling where the
            // first one stopped.
            val count = unpack("", 8, 25, strings, 0)
            unpack("", 9, 113, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(51)
        }

        // Splits a packed blob of length-prefixed chunks and unmasks each chunk
        private fun unpack(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var index = -1
            while (true) {
                // index starts at -1, so the first increment lands on 0, and later increments skip
                // the length character.
                index++
                val chars = blob.substring(index, index + length).toCharArray()
                var i = 0
                do {
                    chars[i] = (chars[i].code xor (key xor CHAR_KEYS[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                index += length
                if (index >= blob.length) {
                    return count
                }
                length = blob[index].code
            }
        }

        // Decodes a string constant once and caches it
        fun decode(index: Int, key: Int, salt: Int): String {
            // The slot is masked to 16 bits, and each slot is unmasked on its first request and
            // served from the cache afterwards.
            val slot = (index xor salt xor 0xffff93bc.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first masked character picks a table entry, which is
                // subtracted from both starting keys.
                val base = STRING_KEYS[chars[0].code and 0xff]
                val mixed = key xor salt
                // Even and odd positions use separate keys taken from the low and the second byte
                // of key xor salt, each wrapped into 0..255. For example, a low byte of 10 with a
                // base of 30 gives 10 - 30 + 256 = 236.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three bits within a byte, then mixed with
                        // the character just unmasked, so each key depends on all earlier
                        // characters at its parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
