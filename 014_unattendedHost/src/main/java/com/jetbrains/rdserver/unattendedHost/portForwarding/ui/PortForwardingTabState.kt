/*
 * Holds the rows of the three port tables and the signal that tells the tab to redraw.
 * addForwardedPort and removeForwardedPort place a row according to its configuration and fire
 * changed. Each added row also fires changed whenever one of its properties changes.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import java.util.concurrent.CopyOnWriteArrayList

/** The rows of the port-forwarding tab's three tables; [isSaving] while the tab writes its edits (ports it adds then are its own). */
class PortForwardingTabState {
  /**
   * While this is true, the updater adds no rows, as its tests show.
   */
  @Volatile var isSaving = false
  /**
   * Copy-on-write lists, so the table models' toList copies never meet a concurrent modification.
   */
  val directForwardPorts = CopyOnWriteArrayList<ForwardedPortUiData>()
  val reverseForwardPorts = CopyOnWriteArrayList<ForwardedPortUiData>()
  val exposedPorts = CopyOnWriteArrayList<ForwardedPortUiData>()
  /** Fires when a row is added or removed, or a value of a row changes. */
  val changed = Signal<Unit>()

  fun addForwardedPort(data: ForwardedPortUiData) {
    tableOf(data).add(data)
    // Each property subscription is tied to the row's own lifetime, so the subscriptions end with
    // the row.
    with(data) { listOfNotNull(nameProperty, descriptionProperty, tooltipProperty, statusProperty?.text, statusProperty?.icon,
                               isReadOnlyProperty, localPortValueProperty, remotePortValueProperty) }
      .forEach { it.change.advise(data.lifetime) { changed.fire() } }
    changed.fire()
  }

  /**
   * Fires even when the row was not in its table.
   */
  fun removeForwardedPort(data: ForwardedPortUiData) { tableOf(data).remove(data); changed.fire() }

  /**
   * Per-client reversed ports are checked before exposed ones; any other configuration lands in
   * the direct table.
   */
  private fun tableOf(data: ForwardedPortUiData) = when {
    isPerClientReversedForwardedPort(data.configuration) -> reverseForwardPorts
    isExposedPort(data.configuration) -> exposedPorts
    else -> directForwardPorts
  }
}
