/*
 * Forwards one lifetime definition and project session to a client session listener's hook.
 */
package com.jetbrains.rdserver.clientsession

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/**
 * Notifies the listener before the project session is initialized.
 */
class ProjectSessionStarter(private val listener: RemoteClientSessionListener, private val definition: LifetimeDefinition, private val session: RemoteProjectSessionImpl) {
  /**
   * Not suspending, so the listener runs on the caller's thread and any exception it throws
   * reaches the caller.
   */
  fun start(): Unit {
    return listener.beforeProjectSessionInitialized(definition, session)
  }
}
