/*
 * Narrows the thin client's New action group: after the base update runs, the group stays enabled
 * only while the user has write access.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.actions.WeighingNewActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.thinclient.services.ThinClientPermissionHost

internal class ThinClientWeighingNewActionGroup : WeighingNewActionGroup() {
  override fun update(e: AnActionEvent) {
    super.update(e)

    // With no project, the presentation set by the base update is left as it is.
    e.project ?: return

    // The AND keeps a state the base update disabled, so the write check can only turn the group
    // off, never on.
    e.presentation.isEnabled = e.presentation.isEnabled &&
                               ThinClientPermissionHost.getInstance().hasWriteAccess()
  }
}
