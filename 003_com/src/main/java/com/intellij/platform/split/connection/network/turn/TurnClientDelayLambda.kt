package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import kotlinx.coroutines.delay

internal class TurnClientDelayLambda {
  suspend fun awaitTimeout() {
    TurnClient.flowMarkers() ?: return
    delay(ConnectionConfig.connectTimeout().currentValue())
  }
}
