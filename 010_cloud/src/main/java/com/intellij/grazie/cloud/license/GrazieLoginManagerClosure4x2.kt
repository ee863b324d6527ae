/*
 * Coroutine body that ignores its scope and suspends until the manager's updateLicense call
 * returns.
 */
package com.intellij.grazie.cloud.license

import kotlinx.coroutines.CoroutineScope

internal class GrazieLoginManagerClosure4x2(private val manager: GrazieLoginManager) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    manager.updateLicense()
  }
}
