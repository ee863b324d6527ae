/*
 * Holds two per-thread states for a client: a depth counter that is positive while
 * allowComponentPopup runs, and the marker of the UI interaction under way. Both live in
 * ThreadLocals, so one thread never sees another's state, and finally blocks restore both even
 * when the action throws.
 */
package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** What a client's UI interaction is about: the host's converted controls. */
class BeControlsFeelLuckyUiMarker

/**
 * Per client: whether the host's own component UI may be built where a control for the client is expected (a component popup, which
 * the client then gets as it is), and which UI interaction runs now.
 */
class BackendFeelLuckyUiHelper(private val session: ClientAppSession) {
  private val componentPopupDepth = ThreadLocal.withInitial { 0 }
  private val currentMarker = ThreadLocal<BeControlsFeelLuckyUiMarker?>()

  /** Whether [allowComponentPopup] runs on this thread now. */
  val isComponentPopupAllowed: Boolean get() = componentPopupDepth.get() > 0

  /** The UI interaction that runs on this thread now, if any. */
  val uiInteractionMarker: BeControlsFeelLuckyUiMarker? get() = currentMarker.get()

  /** Builds a popup with the host's own components allowed. */
  fun <T> allowComponentPopup(build: () -> T): T {
    // Counting depth keeps nesting right. The outer call goes from 0 to 1 and the inner call from
    // 1 to 2; after the inner call returns the depth is 1, so popups are still allowed.
    componentPopupDepth.set(componentPopupDepth.get() + 1)
    try {
      return build()
    }
    finally {
      componentPopupDepth.set(componentPopupDepth.get() - 1)
    }
  }

  /** Runs [action] as the UI interaction [marker]; an interaction already running stays the current one. */
  fun tryExecuteWithUiInteractionMarker(marker: BeControlsFeelLuckyUiMarker, action: () -> Unit) {
    if (currentMarker.get() != null) return action()
    currentMarker.set(marker)
    try {
      action()
    }
    finally {
      currentMarker.remove()
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
