/*
 * Holds trusted domains in a concurrent in-memory set, so lookups and additions may come from any
 * thread.
 */
package com.jetbrains.thinclient.unattendedHost.settings

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap

/** The domains whose links the user chose to open without asking again. */
@Service(Service.Level.APP)
class TrustedDomainsSettings {
  private val trusted = ConcurrentHashMap.newKeySet<String>()

  /**
   * An exact, case-sensitive match on the host string.
   */
  fun isTrusted(domain: String): Boolean = domain in trusted

  fun makeTrusted(domain: String) {
    trusted.add(domain)
  }
}
