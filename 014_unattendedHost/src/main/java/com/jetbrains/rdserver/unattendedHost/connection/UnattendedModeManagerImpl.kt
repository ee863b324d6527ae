/*
 * Owns the host's direct endpoint in unattended mode. initUnattendedMode binds a server socket
 * once, makes a random join token and builds the direct link from the address and the bound port;
 * remoteDevDirectLink later hands that link out. Port choice goes through the bind overloads, from
 * an exact port down to the first free default. The companion adds the service lookup, the
 * project-link key, and a lenient boolean parser behind the trust-all-projects property.
 */
package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetSocketAddress
import java.net.InetAddress
import java.net.ServerSocket
import java.security.SecureRandom

/** Where clients reach this host directly: the listening address and port, and the join token the direct link carries. */
class DirectConnectionDetails(val address: Pair<InetAddress, Int>, val token: String, val link: String)

/**
 * The unattended mode of a host: it listens for clients on a port of its own (the direct link points there) and opens projects
 * without a user at the machine.
 */
class UnattendedModeManagerImpl {
  /**
   * Set only through setUnattendedMode, independently of initUnattendedMode.
   */
  @Volatile var isUnattendedMode = false
    private set
  @Volatile private var details: DirectConnectionDetails? = null
  private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Starts listening on [listenerAddress] (all interfaces when null) at [port]; once only. */
  @Synchronized
  fun initUnattendedMode(listenerAddress: InetAddress?, port: PortSpec): DirectConnectionDetails {
    // Together with @Synchronized, this check makes any second call fail with
    // IllegalStateException, even from another thread, instead of binding again.
    check(details == null) { "The unattended mode is already initialized" }
    val socket = bind(listenerAddress, port)
    serverSocket = socket
    // Listening on all interfaces still puts the loopback address into the link.
    val host = listenerAddress ?: InetAddress.getLoopbackAddress()
    // Sixteen random bytes, each as two lowercase hex digits (negative bytes included), give a
    // 32-character token.
    val token = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    val link = "tcp://${host.hostAddress}:${socket.localPort}#jt=$token"
    return DirectConnectionDetails(host to socket.localPort, token, link).also { details = it }
  }

  fun remoteDevDirectLink(): String? = details?.link

  /** A given port exactly; the default is the first free one of [DEFAULT_PORTS] (any free port when all are taken). */
  private fun bind(address: InetAddress?, port: PortSpec): ServerSocket = when (port) {
    is FixedPort -> bind(address, port.port)
    is FixedHostPort -> bind(address, port.port)
    // Tries 5990 to 5999 in order, treating a failed bind as a taken port; if all fail, port 0
    // lets the system pick any free port.
    DefaultHostPort -> DEFAULT_PORTS.firstNotNullOfOrNull { runCatching { bind(address, it) }.getOrNull() } ?: bind(address, 0)
  }

  /**
   * reuseAddress must be set before bind to take effect; a null address binds all interfaces.
   */
  private fun bind(address: InetAddress?, port: Int): ServerSocket =
    ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(address, port)) }

  fun openProject(projectPath: String): Project = ProjectManager.getInstance().loadAndOpenProject(projectPath)

  companion object {
    val DEFAULT_PORTS = 5990..5999

    @JvmField val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("unattended.host.project.link")

    /** -Dunattended.trust.all.projects=true (or 1): projects open without the trust question. */
    val shouldTrustAllProjects: Boolean get() = System.getProperty("unattended.trust.all.projects").toBooleanWithNumerics() == true

    @JvmStatic fun getInstance(): UnattendedModeManagerImpl = service<UnattendedModeManagerImpl>()

    /** "true"/"false" in any case, or a number (0 is false); anything else is null. */
    fun String?.toBooleanWithNumerics(): Boolean? {
      // The value is trimmed first, so " 0 " reads as false. It is then matched as exact
      // true/false, then in lowercase, then as a whole number: "TRUE" gives true, "-3" gives true,
      // and "1.0" and "yes" give null.
      val value = this?.trim() ?: return null
      return value.toBooleanStrictOrNull() ?: value.lowercase().toBooleanStrictOrNull() ?: value.toLongOrNull()?.let { it != 0L }
    }

    // Both functions compile to a method taking one String, so the plain one needs its own JVM
    // name to avoid a clash.
    @JvmName("toBooleanWithNumericsOf")
    fun toBooleanWithNumerics(value: String?): Boolean? = value.toBooleanWithNumerics()
  }
}
