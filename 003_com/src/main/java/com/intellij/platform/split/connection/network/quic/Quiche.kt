/*
 * Wraps the quiche native library through JNA. QuicheConfig allocates and tunes a native config,
 * and QuicheCommon converts booleans, sizes and negative result codes. SockAddrI lays out a socket
 * address in native memory for quiche calls. Creating a QuicheConfig is a first use that loads the
 * library.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.socket.describeTransition
import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

internal val logger: Logger = Logger.getInstance(QuicClientStreamTransport::class.java)

internal fun describe(previous: ConnectionCounter?, current: ConnectionCounter): String = describeTransition(previous, current)

/** The quiche library, loaded on first use (it fails where the native library isn't installed). */
object Quiche {
  // A failed load throws at the access that triggered it, and the next access tries to load again.
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** A quiche connection config. */
class QuicheConfig {
  private val config: Pointer = Quiche.library.quiche_config_new(QuicheLibrary.QUICHE_PROTOCOL_VERSION)

  fun getPointer(): Pointer = config

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(config, idleTimeout.toMillis())
    // Sets a connection window of 10 MiB, 1 MiB per bidirectional stream in each direction, and at
    // most 100 such streams. The idle timeout is passed in milliseconds.
    library.quiche_config_set_initial_max_data(config, 10L shl 20)
    library.quiche_config_set_initial_max_stream_data_bidi_local(config, 1L shl 20)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(config, 1L shl 20)
    library.quiche_config_set_initial_max_streams_bidi(config, 100)
    library.quiche_config_verify_peer(config, QuicheCommon.toByte(false))
  }

  /** ALPN protocols, each prefixed with its length as the library wants them. */
  fun setSupportedProtocols(vararg protocols: String) {
    // For "h3" and "x" this gives the bytes 2, 'h', '3', 1, 'x'.
    val wire = protocols.flatMap { p -> p.toByteArray().let { listOf(it.size.toByte()) + it.toList() } }.toByteArray()
    QuicheCommon.assertQuicheError("set application protocols", Quiche.library.quiche_config_set_application_protos(config, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }
}

object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L
  private val errorNames = listOf("DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
                                  "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL",
                                  "STREAM_LIMIT", "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET",
                                  "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE")

  @JvmStatic
  fun toNativeSize(value: Int): NativeSize = NativeSize(value.toLong())

  @JvmStatic
  fun toBoolean(value: Byte): Boolean = value != 0.toByte()

  @JvmStatic
  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  @JvmStatic
  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  /**
   * Code -1 maps to index 0, "DONE", and code -2 to "BUFFER_TOO_SHORT". A code outside the list,
   * such as -42, becomes "error -42", and so does any positive code.
   */
  @JvmStatic
  fun getQuicheErrorName(code: Int): String = errorNames.getOrNull(-code - 1) ?: "error $code"

  /** Throws when [result] is a quiche error code. */
  @JvmStatic
  fun assertQuicheError(operation: String, result: Long) {
    // Any negative result throws, including -1, the DONE code.
    if (result < 0) throw IOException("$operation: ${getQuicheErrorName(result.toInt())}")
  }
}

/** A native sockaddr (Linux layout) of a socket address, to hand to quiche. */
class SockAddrI(address: InetSocketAddress) {
  private val memory: Memory

  init {
    // The address must be resolved, since an unresolved InetSocketAddress has no InetAddress to
    // read.
    val ip = address.address.address
    val ipv4 = address.address is Inet4Address
    // 16 and 28 bytes are the sizes of sockaddr_in and sockaddr_in6. clear() zeroes the unused
    // fields, such as the IPv6 flow info and scope id.
    memory = Memory(if (ipv4) 16L else 28L).apply {
      clear()
      setShort(0, (if (ipv4) AF_INET else AF_INET6).toShort())
      // The port goes in network byte order: 5990 is 0x1766, so byte 2 is 0x17 and byte 3 is 0x66.
      setByte(2, (address.port shr 8).toByte())
      setByte(3, address.port.toByte())
      write(if (ipv4) 4L else 8L, ip, 0, ip.size)
    }
  }

  fun getQuicheSockAddr(): Pointer = memory

  fun size(): Int = memory.size().toInt()

  fun getNativeSize(): NativeSize = NativeSize(memory.size())

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

fun InetSocketAddress.getQuicheSockAddr(): SockAddrI = SockAddrI(this)

class QuicTimeoutException(message: String) : IOException(message)
