/*
 * Small helpers for popups shown on a client: a per-session service that reads the client's UI
 * automation model from its protocol on each access, an anchor conversion by enum name, and a
 * one-shot wait for a key to leave a reactive map.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.awt.AnchoredPoint
import com.jetbrains.ide.model.uiautomation.UIAutomationModel
import com.jetbrains.ide.model.uiautomation.uiAutomationModel
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.MapEvent
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol
import java.awt.Window
import javax.swing.JWindow

/** Per client: its UI model, where the popups it shows sit. */
class BackendPopupModelHost(private val session: ClientAppSession) {
  val uiModel: UIAutomationModel get() = session.protocol.uiAutomationModel

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}

/** The host's stand-in for the window a client opened for a popup (closing it closes the popup). */
class BackendPopupWindow(owner: Window?) : JWindow(owner)

/** Told when a popup that the host builds by reflection from an original one is shown on a client. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/**
 * valueOf throws IllegalArgumentException if BeComponentAnchor has no constant of the same name.
 */
internal fun AnchoredPoint.Anchor.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)

/** Runs [handler] once [key] leaves the map (in [modalityState], on the UI thread when there is an application), while [lifetime] lasts. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modalityState: ModalityState, handler: () -> Unit) {
  // The predicate returns true only for the matching removal, after which adviseUntil drops the
  // subscription, so handler runs at most once and re-adding the key later starts nothing. With no
  // application, handler runs at once on the thread that fired the event.
  adviseUntil(lifetime) { event ->
    (event is MapEvent.Remove && event.key == key).also { removed ->
      if (removed) ApplicationManager.getApplication()?.invokeLater({ handler() }, modalityState) ?: handler()
    }
  }
}
