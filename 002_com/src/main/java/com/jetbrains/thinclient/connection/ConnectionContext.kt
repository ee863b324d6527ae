/*
 * Bundles a host link, an optional frontend session, and the statistics and ping monitor that are
 * created once per context.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.Property
import java.net.URI

/** What a connection to a host works with: its link, the frontend session, its statistics and ping. */
class ConnectionContext(val uri: URI, val session: ClientAppSession?) {
  /** How the connection is made, for the usage statistics. */
  class Statistics(private val connectionType: String, private val clientType: String) {
    fun connectionType(): String = connectionType
    fun clientType(): String = clientType
  }

  /** The last measured round trips to the host (ms): directly and through the host's UI thread; -1 before the first. */
  class PingMonitor {
    /**
     * These are reactive properties, so listeners see each new value; -1 stays until a measurement
     * is set.
     */
    val pingDirect = Property(-1)
    val pingUiThread = Property(-1)
  }

  /**
   * A link without a scheme, such as //host:5990, reports tcp; the client type is always frontend.
   */
  private val statistics = Statistics(uri.scheme ?: "tcp", "frontend")
  private val pingMonitor = PingMonitor()

  /**
   * Both accessors return the same objects on every call, so ping updates are shared by all
   * readers.
   */
  fun statistics(): Statistics = statistics
  fun pingMonitor(): PingMonitor = pingMonitor
}
