/*
 * Wraps a session and a device list as a suspending coroutine-scope function that, when invoked,
 * stores that list as the session's graphics devices.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the given graphics devices to the remote control session.
 */
internal class UnattendedHostSessionUpdateGraphicsDevicesClosure2 internal constructor(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Hands the captured list to the session in a single set call.
    session.graphicsDevices.set(devicesModel)
  }
}
