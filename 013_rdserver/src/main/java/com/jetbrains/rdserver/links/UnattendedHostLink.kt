package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/** The join links of this unattended host, once it has printed them (the SSH link and the direct client-app link). */
class UnattendedHostLink {
  @Volatile var sshLink: String? = null; private set
  @Volatile var directLink: String? = null; private set

  fun recordLinks(sshLink: String, directLink: String) {
    this.sshLink = sshLink
    this.directLink = directLink
  }

  companion object {
    @JvmStatic fun getInstance(): UnattendedHostLink = service<UnattendedHostLink>()
  }
}
