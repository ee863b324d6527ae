/*
 * Hands other code one per-session deferred to await; being a CompletableDeferred, it completes
 * once and further complete calls are ignored.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.util.idea.LifetimedService
import kotlinx.coroutines.CompletableDeferred

/** Per-client settings storage; [endpointConnected] completes once the client's frontend reports a project ready. */
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : LifetimedService() {
  val endpointConnected = CompletableDeferred<Unit>()
}
