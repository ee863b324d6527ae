/*
 * Offers the widget only while a live frontend session exists, and the widget it creates carries
 * only the shared ID.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The status bar widget of the connection to the host; shown while the client is connected. */
class ConnectionStatusWidgetFactory : StatusBarWidgetFactory {
  override fun getId(): String = ID
  override fun getDisplayName(): String = "Connection status"
  /**
   * Checked on each call, so availability follows the session: false before connecting and false
   * once every frontend session is disposed.
   */
  override fun isAvailable(project: Project): Boolean = getFrontendAppSessionOrNull() != null
  override fun createWidget(project: Project): StatusBarWidget = object : StatusBarWidget { override fun ID() = ID }

  companion object {
    /**
     * Serves as both the factory id and the widget id, so the two always match.
     */
    const val ID: String = "ThinClientConnectionStatus"
  }
}
