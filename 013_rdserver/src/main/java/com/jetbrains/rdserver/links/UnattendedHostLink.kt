/*
 * Application-wide holder of the two join links. Both are replaced together by recordLinks and
 * read through volatile fields, so other threads see the latest values.
 */
package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/** The join links of an unattended host (over SSH and direct), kept for the UI and the log once the host printed them. */
class UnattendedHostLink {
  @Volatile var sshLink: String? = null; private set
  @Volatile var directLink: String? = null; private set

  /**
   * Either link may be null. The two writes are separate, so a reader can briefly see the new
   * first link with the old second one.
   */
  fun recordLinks(sshLink: String?, directLink: String?) {
    this.sshLink = sshLink
    this.directLink = directLink
  }

  companion object {
    fun getInstance(): UnattendedHostLink = service()
  }
}
