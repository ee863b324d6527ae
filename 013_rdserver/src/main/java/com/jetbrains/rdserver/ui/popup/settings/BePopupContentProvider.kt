/*
 * Sets the contract for popup content. createContent builds the client control each time
 * BePopupSettings.getBeModel runs, and chosen runs when the client answers OK, before the popup is
 * cancelled.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import javax.swing.JComponent

/** The content of a popup for a client: the host component it starts from and the control the client shows for it. */
abstract class BePopupContentProvider(val initialContent: JComponent) {
  /** Runs once the popup has closed. */
  var finalRunnable: Runnable? = null

  /** Sets what this kind of content needs in the popup's settings. */
  open fun modifySettings(settings: BePopupSettings) {}

  /** The control the client shows while [lifetime] lasts. */
  abstract fun createContent(lifetime: Lifetime, settings: BePopupSettings): BeControl

  /** The client chose (OK). */
  open fun chosen() {}
}

/** A popup whose host component is streamed to the client as it is. */
class BeLuxPopupContentProvider(initialContent: JComponent) : BePopupContentProvider(initialContent) {
  /**
   * The direct-transfer component is tied to lifetime and to the settings' session.
   */
  override fun createContent(lifetime: Lifetime, settings: BePopupSettings): BeControl =
    createDirectTransferComponent(lifetime, settings.session, initialContent)
}
