/*
 * Receives connection states from the tracker base class and passes each one to the subclass's
 * handleConnectionState. Terminating logs, records the exit code, then asks the application to
 * exit. The non-suspending overload launches the suspending one in the tracker's scope and returns
 * before the exit starts.
 */
package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.state.ConnectionStateTracker
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The client's connection states, handed one by one to [handleConnectionState]; terminating ends the client with the state's exit code.
 */
abstract class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateTracker(scope) {
  /**
   * The prefix for log lines is the runtime subclass's simple name followed by a colon and a
   * space.
   */
  override val logTag: String get() = javaClass.simpleName + ": "

  /** The exit code the client ended with, once it did. */
  @Volatile var exitCode: Int? = null
    private set

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  override suspend fun onStateChanged(state: ConnectionStateKind) = handleConnectionState(state)

  override suspend fun terminate(exitCode: Int, message: String?) {
    LOG.info("${logTag}terminating with exit code $exitCode${message?.let { ": $it" } ?: ""}")
    // Stored before exit is requested, so the code is already set when shutdown begins.
    this.exitCode = exitCode
    ApplicationManager.getApplication().exit(true, true, false)
  }

  /** Terminates from a non-suspending caller (a dialog's close action). */
  fun terminate(exitCode: Int) {
    scope.launch { terminate(exitCode, null) }
  }

  private companion object {
    val LOG = Logger.getInstance(ConnectionStateHandler::class.java)
  }
}
