/*
 * Forwards local ports through an SSH session and records each remote port it allocates, so that
 * closing removes every tunnel it opened. An atomic flag makes the cleanup run only once and makes
 * later socket requests fail.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.openapi.util.Pair
import com.intellij.ssh.SshSession
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class SshSessionPortForwarder(private val session: SshSession) : PyRemoteSocketToLocalHostProvider {
  private val isClosed = AtomicBoolean(false)
  /**
   * A concurrent set, so close can iterate it while other threads add ports.
   */
  private val forwardedRemotePorts = ConcurrentHashMap.newKeySet<Int>()

  override fun close() {
    if (isClosed.compareAndSet(false, true)) {
      // Clear allocated ports
      forwardedRemotePorts.forEach(session::safeRemoveRemoteTunnel)
    }
  }

  override fun getRemoteSocket(localPort: Int): Pair<String, Int> {
    if (isClosed.get()) throw IllegalStateException("SSH session port forwarder is closed")
    // The remote side binds a random port that tunnels back to localhost:localPort.
    val remotePort = session.addRemoteTunnelWithRandomRemotePort("localhost", localPort)
    forwardedRemotePorts.add(remotePort)
    return Pair.create("localhost", remotePort)
  }
}
