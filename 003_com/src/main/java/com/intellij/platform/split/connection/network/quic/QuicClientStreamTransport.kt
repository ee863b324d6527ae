/*
 * Runs a QUIC client connection to one peer over a shared datagram socket, with a single daemon
 * thread doing all the work. Socket callbacks queue datagrams from the peer and add a wakeup
 * token. The thread then feeds those datagrams to quiche and moves the state from HandshakingState
 * to ConnectingState once the handshake is done. While connected, it copies stream data into the
 * received queue, writes the to-send queue onto stream 4 and flushes outgoing packets back to the
 * peer. Ending the lifetime joins the thread and tries to set ClosedState. Log texts come from a
 * table decoded by the companion object.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.HandshakingState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.property.Active
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Callers exchange bytes only through the three deques and watch progress through the connection
 * property; the quiche connection pointer is touched only by the quic thread after construction.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  /**
   * The decoded prefix is followed by the peer address, so each log line names the connection it
   * belongs to.
   */
  private val name: String = decryptString(1932496080 - 51510, 1932496080 - 45279, 17641363127013L.toInt()) + peer

  /**
   * The quic thread moves it through HandshakingState, ConnectingState, ClosedState or
   * Active(error), and the lifetime's termination handler also writes it, so it is shared between
   * threads.
   */
  private val myConnectionState: ObservableProperty = ObservableProperty()

  /**
   * This is the hand-off from the socket's callback thread to the quic thread; entries are drained
   * in arrival order at the start of each loop pass.
   */
  private val socketReceivedDatagrams: LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>> = LinkedBlockingQueue()
  /**
   * Each element is a copy of one quiche_conn_stream_recv result, so its size is whatever one read
   * returned, not a message boundary.
   */
  private val receivedQueue = LinkedBlockingDeque<ByteArray>()

  /**
   * These bytes are written to stream 4. Partial or refused writes are pushed back to the head, so
   * byte order is kept.
   */
  private val toSendQueue = LinkedBlockingDeque<ByteArray>()

  /**
   * Only the presence of an element matters. Each poll in the quic thread removes one token, so
   * several adds cause several early wakeups.
   */
  private val wakeupQueue = LinkedBlockingDeque<Boolean>()

  /**
   * Created by quiche_connect before the thread starts and freed in the thread's finally block, so
   * it must not be used after the thread exits.
   */
  private val connection: PointerByReference
  private val localSockAddress: SockAddrI
  private val peerSockAddr: SockAddrI

  init {
    val seed = 17641363127013L.toInt()
    // The !! throws NullPointerException if the socket has no local address, so the socket must
    // already be bound.
    localSockAddress = localSocket.localAddress!!.getQuicheSockAddr()
    peerSockAddr = peer.getQuicheSockAddr()

    // Logs every transition together with the previous value.
    myConnectionState.adviseWithPrev(lifetime = lifetime){ old, new ->
      logger.info(describe(old.asNullable,new))
    }

    //set up packet transfer
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagram ->
      val lambdaSeed = 36032040553980L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(name + decryptString(1559864070 + 37290, -1559864070 - 48800, lambdaSeed) + peer.printToString() +
                     decryptString(1559864070 + 37291, 1559864070 + 43681, lambdaSeed) + datagram.size)
      }
      socketReceivedDatagrams.add(Pair(peer, datagram))
      wakeupQueue.add(true)
    }
    // Datagrams from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address,datagram ->
      val lambdaSeed = 31070467120855L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(name + decryptString(673699800 - 12353, -673699800 - 6547, lambdaSeed) + address.printToString() +
                     decryptString(673699800 - 12350, 673699800 + 1716, lambdaSeed) + datagram.size)
      }
    }
    // This initial token makes the thread's first poll return at once, so the first handshake
    // packet goes out without delay.
    wakeupQueue.add(true)


    // The connection is assigned before the thread is created, so quicThread never sees an unset
    // field.
    connection = quicConnection()

    if (logger.isTraceEnabled) {
      logger.trace(name + decryptString(1932496080 - 51511, -1932496080 + 58385, seed))
    }
    // Runs as a daemon so it cannot keep the JVM alive; priority 10 is Thread.MAX_PRIORITY.
    val thread = kotlin.concurrent.thread(isDaemon = true,
                                          name = decryptString(1932496080 - 51512, -1932496080 + 63714, seed) + peer,
                                          priority = 10) {
      quicThread()
    }

    // The join runs before ClosedState is set, so the state changes only after the thread has
    // stopped touching the connection.
    lifetime.onTermination {
      val lambdaSeed = 70250602424007L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(name + decryptString(2117304780 + 7610, -2117304780 - 4529, lambdaSeed))
      }
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.trySetValue(ClosedState)
    }
  }


  override fun getName(): String {
    return name
  }

  override fun getReceivedQueue(): BlockingDeque<ByteArray> = receivedQueue

  override fun getToSendQueue(): BlockingDeque<ByteArray> = toSendQueue

  override fun getWakeupQueue(): BlockingDeque<Boolean> = wakeupQueue

  override fun getConnected(): ObservableProperty = myConnectionState

  private fun quicConnection(): PointerByReference {
    val seed = 24372237140545L.toInt()
    // These 16 random bytes become the source connection ID that quiche uses for this connection.
    val source = Random.nextBytes(16)

    val quicheConnectionConfig = QuicheConfig()
    quicheConnectionConfig.setCommonSensibleOptions(idleTimeout)
    // Two decoded protocol names are offered through ALPN; the server must accept one of them.
    quicheConnectionConfig.setSupportedProtocols(decryptString(-1702206090 - 27203, 1702206090 + 29234, seed),
                                                 decryptString(-1702206090 - 27204, 1702206090 + 28229, seed))

    // hostName is passed as the server name for TLS. The same addresses are later used in every
    // quiche_recv_info, so they must match the socket.
    return Quiche.library.quiche_connect(hostName, source, NativeSize(source.size.toLong()),
                                                   localSockAddress.getQuicheSockAddr(), localSockAddress.getNativeSize(),
                                                   peerSockAddr.getQuicheSockAddr(), peerSockAddr.getNativeSize(),
                                                   quicheConnectionConfig.getPointer())
  }

  /**
   * Each pass waits, ingests datagrams, runs timers, updates state, reads streams, queues outgoing
   * data and flushes packets, in that order. Reads and sends come after ingestion so they see the
   * latest peer data. Every exit path frees the connection.
   */
  private fun quicThread() {
    val seed = 100896542739607L.toInt()
    // This backs the quiche_send_info struct that is rebuilt for every send call; 512 bytes is
    // room for it.
    val memory = Memory(512L)
    // a regular stop and a failure log different messages
    var stoppedRegularly = false
    try {
      // At 64 KiB this buffer holds any UDP payload. It serves both stream reads and outgoing
      // packets, so each result is copied out before the next call reuses it.
      val receiveBuffer = ByteBuffer.allocate(1 shl 16)

      // quiche writes the stream's fin flag into this single byte.
      val byteBuffer = ByteBuffer.allocate(1)

      logger.info(name + decryptString(-829017750 + 33916, -829017750 + 31149, seed))
      while (ObservableProperty.isRunning(myConnectionState)) {
        if (logger.isTraceEnabled) {
          logger.trace(name + decryptString(-829017750 + 33911, 829017750 - 50617, seed) +
                       Quiche.library.quiche_conn_timeout_as_millis(connection) +
                       decryptString(-829017750 + 33910, -829017750 + 33651, seed))
        }
        // When quiche has no pending timer the unsigned maximum reads as a negative Long, for
        // example -1. That case becomes 1,000,000,000 ns, so the thread still wakes once per
        // second.
        val nanos = Quiche.library.quiche_conn_timeout_as_nanos(connection)
            .let { if (it < 0) 1000_000_000L else it }
        // Returns early on a wakeup token and otherwise at the quiche timeout; which one happened
        // is not used.
        wakeupQueue.poll(nanos, TimeUnit.NANOSECONDS)
        // This check runs after the wait because the lifetime or the state may have changed while
        // the thread slept.
        if (lifetime.isNotAlive || !ObservableProperty.isRunning(myConnectionState)) {
          logger.info(name + decryptString(-829017750 + 33913, 829017750 - 32208, seed) + myConnectionState.value +
                      decryptString(-829017750 + 33912, 829017750 - 46831, seed) + lifetime.isAlive)
          break
        }

        //first process whether there were packets for us
        while (true) {
          val (address, packet) = socketReceivedDatagrams.poll() ?: break
          if (logger.isTraceEnabled) {
            logger.trace(name + decryptString(-829017750 + 33939, -829017750 + 27643, seed) + address.printToString() +
                         decryptString(-829017750 + 33938, -829017750 + 21972, seed) + QuicheCommon.toNativeSize(packet.size))
          }
          // Every datagram is labelled as coming from the peer and arriving at the local address,
          // matching the addresses given to quiche_connect.
          val recvInfo = quiche_recv_info(
            peerSockAddr.getQuicheSockAddr(), peerSockAddr.size(),
            localSockAddress.getQuicheSockAddr(), localSockAddress.size()
          )
          val received = Quiche.library.quiche_conn_recv(connection, ByteBuffer.wrap(packet),
                                                         QuicheCommon.toNativeSize(packet.size), recvInfo).toLong()
          QuicheCommon.assertQuicheError(decryptString(-829017750 + 33941, -829017750 + 39060, seed), received)
        }

        // Timers are run on every pass, not only when the wait timed out.
        Quiche.library.quiche_conn_on_timeout(connection)

        val currentState = myConnectionState.value

        // Only HandshakingState is promoted, so a later pass never moves the state backwards.
        if (currentState == HandshakingState) {
          val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled) {
            logger.trace(name + decryptString(-829017750 + 33940, -829017750 + 48737, seed) + isEstablished)
          }

          if (isEstablished) {
            myConnectionState.set(ConnectingState)
          }
        }

        val isClosed = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))

        if (isClosed) {
          // A close after the handshake counts as a normal ClosedState. A close while still
          // handshaking is reported as Active wrapping a QuicTimeoutException. Any other state
          // just continues the loop.
          when (myConnectionState.value) {
            ConnectingState -> {
              myConnectionState.set(ClosedState)
              break
            }
            HandshakingState -> {
              myConnectionState.set(Active(QuicTimeoutException(decryptString(-829017750 + 33935, -829017750 + 37372, seed))))
              break
            }
            else -> {}
          }
        }

        if (ObservableProperty.isConnected(myConnectionState)) {
          // The readable-stream iterator is freed in the finally block even if a read check
          // throws.
          val readable = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamId = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readable, streamId))) {
                break
              }
              // Reads at most one buffer's worth per stream per iterator step.
              val read = Quiche.library.quiche_conn_stream_recv(connection, streamId.value, receiveBuffer,
                                                                QuicheCommon.toNativeSize(receiveBuffer.capacity()),
                                                                byteBuffer).toLong()
              QuicheCommon.assertQuicheError(decryptString(-829017750 + 33934, 829017750 - 26789, seed), read)
              if (logger.isTraceEnabled) {
                logger.trace(name + decryptString(-829017750 + 33937, -829017750 + 37281, seed) + streamId.value + " " +
                             read + decryptString(-829017750 + 33936, -829017750 + 26414, seed))
              }
              // Copies exactly `read` bytes. For example, 300 bytes read gives a 300-byte array,
              // independent of the 64 KiB buffer.
              receivedQueue.add(receiveBuffer.array().copyOf(read.toInt()))
              val fin = QuicheCommon.toBoolean(byteBuffer.get(0))
              // A fin from the peer closes the whole connection with application error 0 and no
              // reason, then sets ClosedState.
              if (!fin) {
                continue
              }
              logger.info(name + decryptString(-829017750 + 33931, -829017750 + 47660, seed))
              val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L,
                                                                 Pointer.NULL, QuicheCommon.toNativeSize(0))
              if (closeResult < 0) {
                logger.warn(decryptString(-829017750 + 33930, 829017750 - 20466, seed) +
                            QuicheCommon.getQuicheErrorName(closeResult))
              }
              myConnectionState.set(ClosedState)
              break
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(readable)
          }
        }

        val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val isInEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled) {
          logger.trace(name + decryptString(-829017750 + 33933, -829017750 + 22158, seed) + isEstablished +
                       decryptString(-829017750 + 33932, 829017750 - 31821, seed) + isInEarlyData)
        }

        // stream data can only be queued once the handshake allows it
        if (isEstablished || isInEarlyData) {
          while (true) {
            val data = toSendQueue.poll() ?: break
            // Stream 4 is a client-initiated bidirectional stream under the QUIC stream-ID rules.
            // fin is false, so the stream stays open for later writes.
            val written = Quiche.library.quiche_conn_stream_send(connection, 4L, data,
                                                                 QuicheCommon.toNativeSize(data.size),
                                                                 QuicheCommon.toByte(false)).toLong()
            // Done means quiche took nothing for now; the whole array goes back to the head and
            // sending stops until a later pass.
            if (QuicheCommon.isQuicheErrDone(written)) {
              if (logger.isTraceEnabled) {
                logger.trace(decryptString(-829017750 + 33927, -829017750 + 51186, seed) + data.size)
              }
              addToSendQueue(data)
              break
            }
            QuicheCommon.assertQuicheError(decryptString(-829017750 + 33926, -829017750 + 37450, seed), written)
            // Taking more bytes than were offered is treated as fatal; the IOException reaches the
            // Throwable catch.
            if (written > data.size) {
              throw IOException(decryptString(-829017750 + 33929, 829017750 - 47696, seed) + written +
                                decryptString(-829017750 + 33928, 829017750 - 42334, seed) + data.size)
            }
            // For example, with 1000 bytes offered and 600 written, bytes 600 to 999 (400 bytes)
            // return to the head.
            if (written < data.size) {
              if (logger.isTraceEnabled) {
                logger.trace(name + decryptString(-829017750 + 33891, -829017750 + 39841, seed) + written +
                             decryptString(-829017750 + 33890, 829017750 - 20994, seed) + data.size)
              }
              // the unsent remainder goes back to the head of the queue
              addToSendQueue(data.copyOfRange(written.toInt(), data.size))
              // When zero bytes were taken, sending stops here instead of retrying the same data
              // in this pass.
              if (written == 0L) {
                break
              }
            }
          }
        }

        // Each quiche_conn_send produces one packet. The loop repeats until quiche reports Done,
        // so every packet ready in this pass is flushed.
        while (true) {
          receiveBuffer.rewind()
          if (logger.isTraceEnabled) {
            logger.trace(name + decryptString(-829017750 + 33893, 829017750 - 49405, seed) + receiveBuffer.capacity() +
                         decryptString(-829017750 + 33892, -829017750 + 36232, seed) + receiveBuffer.printToString())
          }
          val sendInfo = quiche_send_info(memory)
          val written = Quiche.library.quiche_conn_send(connection, receiveBuffer,
                                                        QuicheCommon.toNativeSize(receiveBuffer.capacity()),
                                                        sendInfo).toLong()
          if (logger.isTraceEnabled) {
            logger.trace(name + decryptString(-829017750 + 33887, -829017750 + 48759, seed) + written +
                         decryptString(-829017750 + 33886, 829017750 - 30447, seed))
          }
          if (QuicheCommon.isQuicheErrDone(written)) {
            break
          }
          QuicheCommon.assertQuicheError(decryptString(-829017750 + 33889, -829017750 + 45114, seed), written)
          if (logger.isTraceEnabled) {
            logger.trace(name + decryptString(-829017750 + 33888, -829017750 + 31902, seed) + written +
                         decryptString(-829017750 + 33883, -829017750 + 30592, seed))
          }
          try {
            if (logger.isTraceEnabled) {
              logger.trace(name + decryptString(-829017750 + 33882, -829017750 + 32422, seed) + written +
                           decryptString(-829017750 + 33885, 829017750 - 24094, seed) +
                           localSocket.localAddress.printToString() +
                           decryptString(-829017750 + 33884, 829017750 - 37098, seed) + peer.printToString())
            }
            // Only the first `written` bytes are sent. A socket failure is logged and the loop
            // carries on with the next packet.
            localSocket.send(receiveBuffer.array().copyOf(written.toInt()), peer)
          }
          catch (e: IOException) {
            logger.warn(name + decryptString(-829017750 + 33881, 829017750 - 41453, seed) + e.message, e)
          }
        }
      }
      // Reached only when the loop ends through its condition or a break, not through an
      // exception.
      stoppedRegularly = true
    }
    catch (e: InterruptedException) {
      // An interrupt leaves the connection property unchanged.
      logger.info(name + decryptString(-829017750 + 33907, 829017750 - 22377, seed))
    }
    catch (e: Throwable) {
      logger.warn(name + decryptString(-829017750 + 33909, -829017750 + 24294, seed) + e.message, e)
      // Any other failure is published to observers as Active carrying the exception.
      myConnectionState.set(Active(e))
    }
    finally {
      // This runs on every exit, so the connection is freed exactly once, by the thread that used
      // it. memory.clear only zeroes the buffer.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      if (stoppedRegularly) {
        logger.info(name + decryptString(-829017750 + 33880, -829017750 + 50658, seed))
      }
      else {
        logger.info(name + decryptString(-829017750 + 33906, -829017750 + 38655, seed))
      }
    }
  }

  /**
   * Putting data at the head keeps it ahead of anything queued later. The wakeup token makes the
   * thread try again soon.
   */
  private fun addToSendQueue(data: ByteArray) {
    toSendQueue.addFirst(data)
    wakeupQueue.add(true)
  }

  private companion object {
    /**
     * Both arrays hold 60 entries, so every index produced by decryptString must fall below 60.
     */
    private val encryptedStrings = arrayOfNulls<String>(60)
    private val decryptedStrings = arrayOfNulls<String>(60)

    private val CHUNK_MASKS = intArrayOf(60, 21, 57, 50, 6, 45, 94)

    /**
     * The table has 256 entries, so any low byte of a character is a valid index into it.
     */
    private val SHIFTS = intArrayOf(
      2, 102, 107, 222, 221, 25, 174, 167, 150, 195, 153, 39, 130, 185, 51, 138,
      209, 31, 124, 1, 164, 119, 255, 101, 90, 147, 113, 183, 151, 77, 111, 15,
      140, 56, 120, 135, 11, 30, 146, 4, 199, 73, 83, 125, 251, 225, 230, 74,
      158, 201, 66, 29, 47, 189, 14, 55, 248, 136, 239, 177, 171, 64, 80, 216,
      175, 252, 241, 179, 176, 43, 63, 180, 48, 60, 236, 104, 169, 59, 42, 57,
      126, 116, 0, 89, 65, 36, 41, 84, 26, 105, 149, 207, 240, 196, 128, 198,
      218, 246, 188, 204, 54, 152, 24, 117, 27, 208, 46, 238, 23, 192, 213, 137,
      115, 187, 87, 44, 13, 154, 22, 249, 17, 229, 141, 61, 94, 16, 121, 52,
      91, 253, 103, 244, 217, 143, 142, 45, 200, 3, 145, 194, 186, 109, 8, 162,
      72, 37, 206, 81, 6, 197, 122, 5, 219, 40, 28, 226, 160, 86, 223, 114,
      172, 7, 99, 123, 235, 202, 108, 161, 193, 237, 168, 181, 112, 210, 92, 118,
      182, 19, 106, 224, 18, 232, 170, 129, 85, 70, 220, 211, 110, 212, 71, 100,
      95, 190, 148, 231, 93, 127, 35, 132, 215, 242, 88, 191, 34, 33, 12, 38,
      178, 76, 62, 75, 165, 21, 98, 50, 203, 134, 32, 97, 250, 205, 53, 67,
      155, 131, 10, 166, 20, 243, 156, 227, 9, 159, 233, 96, 79, 214, 184, 49,
      69, 78, 228, 173, 133, 144, 82, 157, 68, 234, 58, 163, 139, 254, 247, 245,
    )

    /**
     * Unpacks the packed text into encryptedStrings in order.
     */
    init {
      // unpacks two segments of length-prefixed strings, each masked with its own key
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk length is fixed. Each later chunk is preceded by one character whose code
      // gives its length.
      var chunkLength = 8
      var position = -1
      var key = 75
      var secondSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the segment key combined with a mask picked by its
          // position modulo 7.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        position += chunkLength
        // After a chunk, the position points at the next length character; the loop's increment
        // skips over it.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondSegment) {
          break
        }
        // The second segment starts over with its own first chunk length and key, and its entries
        // follow the first segment's.
        data = ""
        length = data.length
        chunkLength = 33
        position = -1
        key = 17
        secondSegment = true
      }
    }

    // decodes a table entry once and caches the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // XORing id and seed with a constant and keeping 16 bits gives the table index, which must
      // be below 60.
      val index = (id xor seed xor 0x797a) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first stored character's low byte picks a value from SHIFTS that is subtracted from
        // both keys.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixedKey = key xor seed
        // A negative result wraps into 0 to 255. For example, a low byte of 10 with a shift of 30
        // gives -20, which becomes 236.
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed key and gets the same shift
        // and wrap.
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the decoded character.
            // For example, 9 rotates to 33, so each output depends on all earlier characters at
            // the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is cached, so each entry is decoded at most once. Concurrent first
        // calls may both decode it, but they produce the same result.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
