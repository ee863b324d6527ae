/*
 * Persistent state of the connection-config tab, built from BaseState delegated properties. Each
 * duration setting starts at 0 ms and counts as default while it equals that value. The panels
 * start expanded, except the config panel.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** A duration setting as stored: the number and its unit. */
data class ConnectionConfigDurationStateProperty(var value: Long = 0L, var unit: DurationUnit = DurationUnit.MILLISECONDS)

/** What the connection-config tab keeps between openings: the values typed and which panels are expanded. */
class ConnectionConfigurationWidgetState : BaseState() {
  /**
   * The default check compares against a fresh 0 ms value; data class equality makes the
   * comparison by content.
   */
  private fun duration() = property(ConnectionConfigDurationStateProperty()) { it == ConnectionConfigDurationStateProperty() }

  val delayPingDirect by duration()
  val delayPingUi by duration()
  val connectionIdleTimeout by duration()
  val pingsInterval by duration()
  val transportLifetimeTerminationDelay by duration()
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(false)
}
