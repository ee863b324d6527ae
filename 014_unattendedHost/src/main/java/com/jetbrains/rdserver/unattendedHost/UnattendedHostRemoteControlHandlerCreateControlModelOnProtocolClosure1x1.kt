/*
 * A suspend function object that, when invoked in a coroutine, waits and then requests a normal
 * application exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for the given number of milliseconds, then exits the application.
internal class UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1(private val delayMs: Int) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The delay suspends without blocking, so cancelling the scope first skips the exit.
    delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
    ApplicationManager.getApplication().exit()
  }
}
