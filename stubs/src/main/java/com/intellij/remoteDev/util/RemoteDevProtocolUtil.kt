// Stand-in for the host IDE's API (not rebuilt): join links of remote development (an http link and a client-app link, parameters in the fragment).
package com.intellij.remoteDev.util

import java.net.URLEncoder

/** What a client needs to reach a host over SSH and open a project there. */
class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user, "type" to "ssh")
}

object RemoteDevProtocolUtil {
  /** The http join link; -Dremote.dev.link.base sets the web page it opens (by default one on this machine). */
  @JvmStatic fun createHttpUrl(params: Map<String, String>): String =
    System.getProperty("remote.dev.link.base", "http://localhost:8080/remote-dev") + "#" + encode(params)

  /** The link that opens the client application directly. */
  @JvmStatic fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + encode(params)

  private fun encode(params: Map<String, String>) = params.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, Charsets.UTF_8)}" }
}
