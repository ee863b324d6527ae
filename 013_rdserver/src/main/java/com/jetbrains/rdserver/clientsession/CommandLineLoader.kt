/*
 * Fetches the command line of the process with the given PID, using the process info lookup chosen
 * for the current OS.
 */
package com.jetbrains.rdserver.clientsession

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

class CommandLineLoader(private val pid: Int) {
  suspend fun load(): String {
    val processInfoUtil = ProcessInfoUtil.getForCurrentOs()

    return processInfoUtil.get(pid).commandLine
  }
}
