/*
 * A daemon thread reads every datagram and hands a copy to the dispatcher, which routes it by
 * sender address. Handlers registered for one exact address get that peer's packets, and catch-all
 * handlers get every other sender's. Each registration is removed when its lifetime ends. The
 * wrapper's own lifetime closes the socket, which stops the reader.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** A UDP socket shared by several users: each gets the packets of one peer address, or all the remaining ones. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(data: ByteArray, address: InetSocketAddress)

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}

/** Handlers of the packets that arrive, by sender; the packets of no registered sender go to the remaining handlers. */
abstract class DatagramDispatcher : IDatagramSocketWrapper {
  private val byAddress = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    // The per-address list stays in the map when it empties. Dispatch treats an empty list like no
    // list, so that sender's packets go back to the catch-all handlers.
    val handlers = byAddress.computeIfAbsent(address) { CopyOnWriteArrayList() }
    // The removal is registered first. If the lifetime has already ended, nothing is registered
    // and the handler is never added, so no handler outlives its lifetime.
    if (lifetime.onTerminationIfAlive { handlers.remove(handler) }) handlers.add(handler)
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    if (lifetime.onTerminationIfAlive { remaining.remove(handler) }) remaining.add(handler)
  }

  protected fun dispatch(from: InetSocketAddress, data: ByteArray) {
    val handlers = byAddress[from]
    // Handlers run on the reader thread; the copy-on-write lists let them be iterated while others
    // are added or removed.
    if (handlers.isNullOrEmpty()) remaining.forEach { it(from, data) } else handlers.forEach { it(data) }
  }
}

/** [IDatagramSocketWrapper] over a [DatagramSocket], read by a daemon thread until [lifetime] ends. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : DatagramDispatcher() {
  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as? InetSocketAddress

  init {
    val reader = thread(isDaemon = true, name = "Datagram reader ${socket.localSocketAddress}") {
      val buffer = ByteArray(65536)
      try {
        while (!socket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          socket.receive(packet)
          // The payload is copied out because the next receive overwrites the shared 64 KiB
          // buffer.
          dispatch(packet.socketAddress as InetSocketAddress, packet.data.copyOfRange(packet.offset, packet.offset + packet.length))
        }
      }
      catch (e: SocketException) {
        // Closing the socket makes the blocked receive throw; that is the normal end of the loop,
        // so only an error on an open socket is logged.
        if (!socket.isClosed) LOG.warn(e)
      }
    }
    lifetime.onTermination {
      socket.close()
      // Waits at most 500 ms for the reader to stop, so termination never hangs on it.
      reader.join(500)
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) = socket.send(DatagramPacket(data, data.size, address))

  private companion object {
    val LOG = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
