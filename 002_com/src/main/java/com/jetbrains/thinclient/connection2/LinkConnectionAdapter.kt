/*
 * Adapts a LinkConnectionFlow to Connection by reusing its name and forwarding connect to it.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.thinclient.link.LinkConnectionFlow

class LinkConnectionAdapter(
    private val flow: LinkConnectionFlow
): Connection {
  override val name: String = flow.name

  override suspend fun connect() {
    // When ConnectionStarter reports disabled, connect returns without touching the flow.
    if (!ConnectionStarter.isDisabled()) {
      flow.connect()
    }
  }
}
