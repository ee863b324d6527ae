/*
 * License-change callback that traces the new license, recomputes the manager's login state, and
 * only afterwards sets initialized to true.
 */
package com.intellij.grazie.cloud.license

internal class GrazieLoginManagerClosure3x1(private val manager: GrazieLoginManager) : suspend (LicenseState) -> Unit {
  override suspend fun invoke(license: LicenseState) {
    logger.trace("License state changed: $license")
    manager.computeLoginState()
    manager.initialized.set(true)
  }
}
