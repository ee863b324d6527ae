/*
 * Bundles the lobby's answer for a session and builds the telemetry path only when the lobby gave
 * an endpoint.
 */
package com.intellij.cwm.core.host.join

import com.intellij.cwm.core.telemetry.TelemetryClient
import java.net.URI

/** What the lobby gave for a host's session: the join link and, where the lobby collects it, the telemetry endpoint. */
class HostJoinLinkData(val joinLink: URI, val sessionId: String, private val telemetryEndpoint: URI?) {
  /**
   * A null endpoint yields no provider.
   */
  fun telemetryProvider(): TelemetryProvider? = telemetryEndpoint?.let { TelemetryProvider(it, sessionId) }
}

class TelemetryProvider(private val endpoint: URI, private val sessionId: String) {
  /**
   * Each call creates a new client with its own HTTP client.
   */
  fun client(): TelemetryClient = TelemetryClient(endpoint, sessionId)
}
