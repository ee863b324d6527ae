/*
 * Represents one client that windows are streamed to for a lifetime. It creates a graphics adapter
 * per window and disposes it when the given lifetime ends.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/** A client that host windows are streamed to, while [lifetime] lasts. */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession) {
  /** The graphics that draw the adapter's window for this client, into [model], until [lifetime] ends. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter.window, model).also { graphics -> lifetime.onTermination { graphics.dispose() } }

  /**
   * Identifies the connection by the session's client id.
   */
  override fun toString() = "LuxHostConnection(${session.clientId})"
}
