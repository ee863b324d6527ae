/*
 * Checks that toConnectionState maps every wire state kind, carrying a fault and a decline reason
 * into the result. It also checks the life of an ObservableProperty: it starts at HandshakingState
 * and accepts forward moves. Once closed it refuses any move, and it reports each accepted change
 * to listeners together with the previous value.
 */
package com.intellij.platform.split.connection

import com.intellij.platform.split.connection.property.Active
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.Finished
import com.intellij.platform.split.connection.property.HandshakingState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.state.toConnectionState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.IOException

/** T5: wire states of a transport and the connection states they map to. */
class ConnectionStateMapperTest {
  @Test
  fun `each wire state maps to its connection state`() {
    val fault = IOException("reset")
    assertEquals(ConnectionStateKind.NotConnected, HandshakingState.toConnectionState())
    assertEquals(ConnectionStateKind.Connected, ConnectingState.toConnectionState())
    assertEquals(ConnectionStateKind.Closed, ClosedState.toConnectionState())
    assertEquals(ConnectionStateKind.Faulted(fault), Active(fault).toConnectionState())
    assertEquals(ConnectionStateKind.Declined(ConnectionDeclineReason.GuestLimitReached),
                 Finished(ConnectionDeclineReason.GuestLimitReached).toConnectionState())
  }

  @Test
  fun `a transport's state runs from handshake to its end and stays there`() {
    val state = ObservableProperty()
    val lifetime = LifetimeDefinition()
    val seen = mutableListOf<String>()
    // The first callback has no previous value, which asNullable shows as null; the recorded
    // strings let the test check the exact order of changes.
    state.adviseWithPrev(lifetime) { prev, cur -> seen += "${prev.asNullable}->$cur" }

    // HandshakingState counts as running but not as connected; ConnectingState is the state that
    // counts as connected.
    assertTrue(ObservableProperty.isRunning(state))
    assertFalse(ObservableProperty.isConnected(state))
    assertTrue(state.trySetValue(ConnectingState))
    assertTrue(ObservableProperty.isConnected(state))
    assertTrue(state.trySetValue(ClosedState))
    // A refused move returns false, leaves the value alone and notifies nobody, so seen ends with
    // the move to ClosedState.
    assertFalse(state.trySetValue(ConnectingState), "a closed transport doesn't connect again")
    assertEquals(ClosedState, state.value)
    assertEquals(listOf("null->HandshakingState", "HandshakingState->ConnectingState", "ConnectingState->ClosedState"), seen)
    // Ends the subscription made on this lifetime.
    lifetime.terminate()
  }
}
