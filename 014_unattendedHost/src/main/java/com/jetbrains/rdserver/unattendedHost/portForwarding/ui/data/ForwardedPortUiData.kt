/*
 * Holds the observable, editable values of one port-table row: one property per column, plus name,
 * tooltip, a read-only flag and the port itself. It also turns a socket state into status text.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A row's status column: text and icon. */
class PortStatusUiData(val text: Property<String> = Property(""), val icon: Property<Icon?>? = Property(null))

/** One row of the port-forwarding tab: the port's name, description, ports on both sides and status, as the user sees and edits them. */
class ForwardedPortUiData(val lifetime: Lifetime, val configuration: PortConfiguration) {
  /**
   * Each property starts set, holding empty text or null, until a factory or updater fills it.
   */
  val forwardedPortProperty: Property<ForwardedPort?>? = Property(null)
  val nameProperty: Property<String>? = Property("")
  val descriptionProperty: Property<String>? = Property("")
  val tooltipProperty: Property<String?>? = Property(null)
  val statusProperty: PortStatusUiData? = PortStatusUiData()
  /**
   * Not nullable, unlike the other properties, so it can be read without a null check.
   */
  val isReadOnlyProperty = Property(false)
  /** The port on this side, or the URL an exposed port has. */
  val localPortValueProperty: Property<String>? = Property("")
  val remotePortValueProperty: Property<String>? = Property("")

  /**
   * Null only when nameProperty is null.
   */
  val name: String? get() = nameProperty?.value

  /**
   * Only the status text follows the socket state; the icon keeps its value.
   */
  fun updateStateDependentData(state: ServerSocketPortState) {
    // The when covers every state, so a new state fails to compile here until it gets a text;
    // Listening shows as Listening.
    statusProperty?.text?.value = when (state) {
      ServerSocketPortState.NotStarted -> "Not started"
      ServerSocketPortState.Listening -> "Listening"
      ServerSocketPortState.Closed -> "Closed"
      ServerSocketPortState.Failed -> "Failed"
    }
  }
}
