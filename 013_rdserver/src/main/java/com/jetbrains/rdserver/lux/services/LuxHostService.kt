/*
 * Application-wide registry of streamed window adapters under integer ids, with the input location
 * of each window and the one current client connection. connect binds the windows already showing,
 * and bindIfPossible binds later ones. Ids, input locations and the connection are all cleared
 * through lifetime termination callbacks. It also holds a one-way flag that postpones the welcome
 * frame.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Point
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The host's window streaming: the streamed windows' adapters by id, the client they are streamed to, and whether the welcome frame waits (an unattended host opens a project instead). */
class LuxHostService {
  /**
   * Only ever set to true here; nothing in this class resets it.
   */
  @Volatile var isWelcomeFrameShowingPostponed = false; private set

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val inputLocations = ConcurrentHashMap<Int, Point>()
  /**
   * Ids start at 1 and are never reused.
   */
  private val lastId = AtomicInteger()
  /**
   * Only one connection is current at a time; a new connect replaces it.
   */
  @Volatile private var connection: LuxHostConnection? = null

  fun postponeWelcomeFrameShowing() { isWelcomeFrameShowingPostponed = true }

  /** Gives the adapter its id, known until [lifetime] ends. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = lastId.incrementAndGet()
    adapters[id] = adapter
    // The adapter and its input location leave together, so a stale location can't outlive its
    // window.
    lifetime.onTermination { adapters.remove(id); inputLocations.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Streams windows to the client of [session] while [lifetime] lasts: the adapters of the windows shown now bind to it, later ones when shown. */
  fun connect(lifetime: Lifetime, session: ClientAppSession): LuxHostConnection {
    val newConnection = LuxHostConnection(lifetime, session)
    // Adapters bound to an earlier connection stay bound to it.
    connection = newConnection
    // Cleared only if still current, so the end of an older lifetime can't drop a newer
    // connection.
    lifetime.onTermination { if (connection === newConnection) connection = null }
    // Windows that are hidden, or already bound, are left for bindIfPossible.
    adapters.values.filter { it.window.isShowing && !it.isBound }.forEach { it.bindTo(newConnection) }
    return newConnection
  }

  /** Binds the adapter to the connected client, if one is. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val current = connection ?: return
    // A connection whose lifetime has ended binds nothing.
    if (current.lifetime.isAlive && !adapter.isBound) adapter.bindTo(current)
  }

  /** Where text input goes in a streamed window (the client puts its input method there), null when nothing there has the focus. */
  fun setInputLocation(luxId: Int, location: Point?) { if (location == null) inputLocations.remove(luxId) else inputLocations[luxId] = location }

  fun getInputLocation(luxId: Int): Point? = inputLocations[luxId]

  companion object {
    /**
     * A single instance for the whole application.
     */
    fun getInstance(): LuxHostService = service()
  }
}
