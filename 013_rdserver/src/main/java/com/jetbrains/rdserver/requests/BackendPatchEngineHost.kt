/*
 * Gives each client app session one patch engine, fetched as a session service, whose patches are
 * fired on the patches signal of that session's patch model.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.patchModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

/** A client's patch engine: the changes the host makes for the client go out as patches over the client's protocol. */
class BackendPatchEngineHost(private val session: ClientAppSession, val scope: CoroutineScope) {
  /**
   * The sink reads session.protocol again on every patch rather than capturing it once, so each
   * patch goes through whatever protocol the session has at that moment.
   */
  val engine: PatchEngine = RdPatchEngine { patch -> session.protocol.patchModel.patches.fire(patch) }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

/** The client's patch engine. */
val ClientAppSession.engine: PatchEngine get() = BackendPatchEngineHost.getInstance(this).engine
