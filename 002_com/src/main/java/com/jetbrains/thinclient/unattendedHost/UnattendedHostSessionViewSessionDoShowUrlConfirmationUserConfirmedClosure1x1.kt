/*
 * Supplies the do-not-ask option for a URL confirmation dialog: when its checkbox is selected, the
 * captured domain is marked as trusted in the settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

class UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1 internal constructor(
  private val domain: String?,
  private val trustedDomainsSettings: TrustedDomainsSettings) : DoNotAskOption.Adapter() {

  override fun getDoNotShowMessage(): String {
    return PlatformFrontendSplitBundle.message("", domain!!)
  }

  override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
    if (isSelected) {
      // Only a selected box records trust; a null domain makes !! throw here and in the message.
      trustedDomainsSettings.makeTrusted(domain!!)
    }
  }
}
