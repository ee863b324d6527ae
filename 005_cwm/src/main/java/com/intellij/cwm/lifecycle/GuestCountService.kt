/*
 * Counts the project's guest sessions each time it is asked; nothing is cached.
 */
package com.intellij.cwm.lifecycle

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** How many guests are in the project now. */
class GuestCountService(private val project: Project) {
  /**
   * Only sessions of the GUEST kind are counted, so the host's own session is left out.
   */
  fun guestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
