/*
 * Registers a status bar widget that is offered only while a frontend app session exists. The
 * widget itself only reports its ID.
 */
package com.jetbrains.thinclient.internal

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The status bar indicator of the host's write locks; shown while the client is connected. */
class ThinClientWriteLocksIndicatorFactory : StatusBarWidgetFactory {
  override fun getId(): String = ID
  override fun getDisplayName(): String = "Host write locks"
  /**
   * Availability depends only on the session, so it is the same for every project.
   */
  override fun isAvailable(project: Project): Boolean = getFrontendAppSessionOrNull() != null
  override fun createWidget(project: Project): StatusBarWidget = object : StatusBarWidget { override fun ID() = ID }

  companion object {
    const val ID: String = "ThinClientWriteLocks"
  }
}
