/*
 * Suspendable action that asks the IntelliJ application to shut down without forcing it and
 * without restarting.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Passing exitConfirmed as true means no exit confirmation is requested from the user.
    ApplicationManager.getApplication().exit(/* force= */false, /* exitConfirmed= */true, /* restart= */false)
  }
}
