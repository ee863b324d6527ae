/*
 * Receives connection counter values from a flow and handles each in two steps: it sends a
 * converted connection state to the state service, then passes the raw counter to the connector.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.state.toConnectionState
import com.jetbrains.thinclient.loading.ConnectionStateServices

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector<T>(val stateConsumer: ThinClientConnector) : FlowCollector<ConnectionCounter> {
    override suspend fun emit(value: ConnectionCounter) = onConnectionState(value)

    suspend fun onConnectionState(state: ConnectionCounter) {
        // The service is updated before the connector handler runs, so the service already holds
        // the new state when the connector reacts.
        ConnectionStateServices.service.updateState(state.toConnectionState())
        stateConsumer.handleConnectionState(state)
    }

}
