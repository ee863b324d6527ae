/*
 * One shared logger for client sessions, under the category named in LOG.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.openapi.diagnostic.Logger

/** The log of client sessions. */
object SessionLog {
  private val LOG = Logger.getInstance("#com.jetbrains.rdserver.clientsession")
  fun logger(): Logger = LOG
}
