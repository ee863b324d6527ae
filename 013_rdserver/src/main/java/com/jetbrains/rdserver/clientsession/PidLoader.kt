package com.jetbrains.rdserver.clientsession

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

/**
 * Loads PIDs used by a specified port.
 */
class PidLoader(private val port: Int) {
  suspend fun load(): List<Int> {
    return LsofInfoUtil.getPidsUsingPort(port) ?: emptyList()
  }
}
