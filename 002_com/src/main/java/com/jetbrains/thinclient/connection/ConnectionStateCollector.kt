package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.z.b
import com.jetbrains.thinclient.loading.ConnectionStateServices

import kotlinx.coroutines.flow.FlowCollector

private class ConnectionStateCollector<T>(val stateConsumer: ThinClientConnector) : FlowCollector<b> {
    override suspend fun emit(value: b) = onConnectionState(value)

    suspend fun onConnectionState(state: b) {
        ConnectionStateServices.service.updateState(com.intellij.platform.split.connection.y.y.y.y(state))
        stateConsumer.handleConnectionState(state)
    }

}
