package com.jetbrains.rdserver.lambdaTests

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.tests.LambdaTestBridge
import com.intellij.util.application
import org.jetbrains.annotations.ApiStatus

/**
 * Implementation of [com.intellij.remoteDev.tests.LambdaTestBridge].
 *
 * Each method delegates to [BackendLambdaTestHost].
 *
 * [syncProtocolEvents] iterates every remote client session and syncs the
 * protocol events of each session's [BackendLambdaTestHost].
 */
@ApiStatus.Internal
internal class BackendLambdaTestBridge : LambdaTestBridge {

  override suspend fun syncProtocolEvents() {
    if (BackendLambdaTestHost.isDisabled()) return
    ClientSessionsUtil.forEachSessionSuspending(application, ClientKind.REMOTE) { session ->
      if (BackendLambdaTestHost.isEnabled()) {
        BackendLambdaTestHost.getInstance(session).syncProtocolEvents()
      }
    }
  }
}
