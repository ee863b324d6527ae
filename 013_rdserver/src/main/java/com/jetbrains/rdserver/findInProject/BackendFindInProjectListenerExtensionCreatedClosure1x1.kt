/*
 * Coroutine body that starts a find-in-project search for one client session by passing the
 * session lifetime, the session, the find model and the protocol search session to the listener's
 * scheduleFindUsages.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.codeWithMe.asContextElement
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class BackendFindInProjectListenerExtensionCreatedClosure1x1(
  private val session: ClientProjectSession,
  private val host: BackendFindInProjectListener,
  private val sessionLifetime: Lifetime,
  private val findModel: FindModel,
  private val findInProjectSession: RdFindInProjectSession) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is unused; the call runs in the calling coroutine with only the client id
   * element added.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // runs the search with the session's client id in the coroutine context
    withContext(session.clientId.asContextElement()) {
      host.scheduleFindUsages(sessionLifetime, session, findModel, findInProjectSession)
    }
  }
}
