/*
 * On the backend, carries out the distributed test bridge's protocol-event sync by asking the test
 * host of each remote client session to sync its own events.
 */
package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.intellij.util.application

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class BackendDistributedTestBridge : DistributedTestBridge {
  override suspend fun syncProtocolEvents() {
    // Only sessions of kind REMOTE are visited, so other sessions get no sync call.
    ClientSessionsUtil.forEachSessionSuspending(application, ClientKind.REMOTE) {
      BackendDistributedTestHost.getInstance(it).syncProtocolEvents()
    }
  }
}
