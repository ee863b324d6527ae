// Stand-in for the host IDE's API (not rebuilt): an anonymized id of this machine (a salted hash of what identifies it).
package com.intellij.internal.statistic.eventLog.fus

import java.security.MessageDigest

object MachineIdManager {
  /** The hash of [purposeSalt] with this machine's user and host names, or null when the machine can't be told. */
  fun getAnonymizedMachineId(purposeSalt: String): String? {
    val host = runCatching { java.net.InetAddress.getLocalHost().hostName }.getOrNull() ?: return null
    val bytes = MessageDigest.getInstance("SHA-256").digest("$purposeSalt:${System.getProperty("user.name")}@$host".toByteArray())
    return bytes.joinToString("") { "%02x".format(it) }
  }
}
