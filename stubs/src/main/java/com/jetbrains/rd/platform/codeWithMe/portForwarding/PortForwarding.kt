// Stand-in for the rd platform (not rebuilt): the port-forwarding API (ports, their configurations, results and listeners).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

enum class PortDirectionType { DIRECT, REVERSED }
enum class PortType { TCP, UDP }

/** How a port is forwarded: exposed as a URL, forwarded for every client (global), or per client in one direction. */
abstract class PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration()
  open class TcpForwarding(val type: PortType = PortType.TCP) : PortConfiguration()
  /** A forwarding for one client; [direction] DIRECT brings a host port to the client, REVERSED a client port to the host. */
  abstract class PerClientTcpForwarding(val direction: PortDirectionType) : TcpForwarding()
}
val PortConfiguration.isExposedPort: Boolean @JvmName("isExposed") get() = this is PortConfiguration.UrlExposure
val PortConfiguration.isGlobalForwardedPort: Boolean
  @JvmName("isGlobalForwarded") get() = this is PortConfiguration.TcpForwarding && this !is PortConfiguration.PerClientTcpForwarding
val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  @JvmName("isPerClientDirectForwarded") get() = (this as? PortConfiguration.PerClientTcpForwarding)?.direction == PortDirectionType.DIRECT
val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  @JvmName("isPerClientReversedForwarded") get() = (this as? PortConfiguration.PerClientTcpForwarding)?.direction == PortDirectionType.REVERSED
fun isExposedPort(configuration: PortConfiguration) = configuration.isExposedPort
fun isPerClientReversedForwardedPort(configuration: PortConfiguration) = configuration.isPerClientReversedForwardedPort

class PortPresentation(val name: String? = null, val description: String? = null, val icon: Icon? = null, val tooltip: String? = null)

interface ForwardedPort {
  /** The port that is forwarded (on the host for direct forwarding, on the client for reversed). */
  val targetPortNumber: Int
  /** The port it arrives at on the other side, once known. */
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
  val isValid: Boolean
}

sealed class PortForwardingResult(open val message: String) {
  class Success(val port: ForwardedPort) : PortForwardingResult("Port ${port.targetPortNumber} is forwarded")
  class PortAlreadyForwarded(val portNumber: Int) : PortForwardingResult("Port $portNumber is already forwarded")
  open class Error(override val message: String) : PortForwardingResult(message)
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is out of $validRange")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}

/** A port the host suggests forwarding (a server it saw start). */
class Suggestion(val portNumber: Int, val description: String? = null)

object PortForwardingDataKeys {
  @JvmField val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwarding.Suggestion")
}

/** Told about the ports forwarded for a client and the changes of their presentation and state. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort) {}
  fun portRemoved(session: ClientAppSession, port: ForwardedPort) {}
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {}
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {}
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {}
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {}
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {}
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {}
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {}

  companion object {
    /** The application's topic of these events. */
    @JvmField val TOPIC: com.intellij.util.messages.Topic<PerClientPortListener> =
      com.intellij.util.messages.Topic.create("per-client forwarded ports", PerClientPortListener::class.java)
  }
}
