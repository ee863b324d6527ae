/*
 * Suspending function that requests fingerprints data from the diagnostics model of the project's
 * session, returning null when the request does not finish in time.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.connection.SessionLocator
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProviderGetAdditionalLogFilesFingerprintsDataClosure1x1(private val project: Project) : suspend (CoroutineScope) -> FingerprintsData? {
  override suspend fun invoke(scope: CoroutineScope): FingerprintsData? {
    // Gives up and yields null if the fingerprints don't arrive within 10 seconds
    return withTimeoutOrNull(10.seconds) {
      // The session is looked up again on every invocation, and the scope argument is not used.
      SessionLocator.locate(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
    }
  }
}
