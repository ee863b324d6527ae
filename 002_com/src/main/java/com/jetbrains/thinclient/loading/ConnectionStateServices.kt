/*
 * App-level service that holds the connection state as a StateFlow starting at NotConnected, plus
 * a separate integer load state. Writers call updateState; readers collect stateFlow or take one
 * snapshot through connectionStatus.
 */
package com.jetbrains.thinclient.loading

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of the client's connection to the host, and the count of pages loaded while a user is signed in. */
@Service(Service.Level.APP)
class ConnectionStateServices {
  private val connectionState = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  @Volatile private var loadState = 0

  val stateFlow: StateFlow<ConnectionStateKind> get() = connectionState

  fun updateState(state: ConnectionStateKind) {
    connectionState.value = state
  }

  /** The connection's current state. */
  fun connectionStatus(): Deferred<ConnectionStateKind> = CompletableDeferred<ConnectionStateKind>().apply { complete(connectionState.value) }

  fun getState(): Int = loadState
  fun setState(state: Int) {
    loadState = state
  }

  companion object {
    /**
     * All three accessors return the same service; getInstance throws a NullPointerException if
     * the service isn't registered.
     */
    @JvmStatic fun getInstance(): ConnectionStateServices = ApplicationManager.getApplication().getService(ConnectionStateServices::class.java)!!
    val service: ConnectionStateServices get() = getInstance()
    @get:JvmName("instanceValue") val instance: ConnectionStateServices get() = getInstance()
  }
}
