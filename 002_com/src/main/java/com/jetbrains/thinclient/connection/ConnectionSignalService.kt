/*
 * Application-level service that holds one Signal<Unit>, shared by all code that gets the service.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal

@Service(Service.Level.APP)
class ConnectionSignalService {
    val signal: Signal<Unit> = Signal()
    companion object {
    }
}
