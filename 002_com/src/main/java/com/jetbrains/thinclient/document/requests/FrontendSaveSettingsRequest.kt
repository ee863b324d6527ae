/*
 * A request asking the host to save settings, carrying the two force flags into the protocol
 * model.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveSettingsRequest(
  private val forceSavingAllSettings: Boolean,
  private val forceExecuteImmediately: Boolean
) : FrontendSimpleRequest() {
  /**
   * The flags go to RdSaveSettingsRequest in constructor order: force all settings first, then
   * execute immediately.
   */
  override fun createModel(): RdSaveSettingsRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)

  override fun debugDescription(): String = description

  companion object {
    private const val description: String = ""
  }
}
