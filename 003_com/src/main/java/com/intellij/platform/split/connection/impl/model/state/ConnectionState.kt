package com.intellij.platform.split.connection.impl.model.state

import com.intellij.platform.split.connection.client.ClientConnectionState

/** The state of a connection, as its client sees it. */
typealias ConnectionState = ClientConnectionState
