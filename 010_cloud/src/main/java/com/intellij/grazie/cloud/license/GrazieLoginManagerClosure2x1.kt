/*
 * Enterprise-state callback that ignores the state value, recomputes the manager's login state and
 * then marks it initialized.
 */
package com.intellij.grazie.cloud.license

internal class GrazieLoginManagerClosure2x1(private val manager: GrazieLoginManager) : suspend (EnterpriseState) -> Unit {
  override suspend fun invoke(state: EnterpriseState) {
    manager.computeLoginState()
    manager.initialized.set(true)
  }
}
