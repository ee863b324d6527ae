/*
 * Finishes starting a client's project session by flagging the backend ready on the solution model
 * and then notifying the listener.
 */
package com.jetbrains.rdserver.clientsession

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** The last step of starting a client's project session: mark the backend ready and tell the listener. */
internal object ProjectStartup {
  fun waitReadyRunInitActivitiesAndRegisterListeners(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition,
                                                     session: RemoteProjectSessionImpl, solution: Solution) {
    // The flag is set before the listener runs, so projectSessionInitialized already sees a ready
    // backend.
    solution.solutionLifecycle.isBackendReady.set(true)
    listener.projectSessionInitialized(lifetime, session)
  }
}
