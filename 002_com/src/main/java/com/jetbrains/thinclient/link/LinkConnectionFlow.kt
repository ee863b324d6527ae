/*
 * Names a connection and runs its link loop; connect suspends until the loop's run returns.
 */
package com.jetbrains.thinclient.link

/** A named connection that follows the link events of its loop. */
class LinkConnectionFlow(val name: String, private val loop: LinkConnectionLoop) {
  suspend fun connect() {
    loop.run()
  }
}

/** What a connection from a link starts with. */
class ConnectionFlowArguments(val userName: String, val uri: java.net.URI)
