// Stand-in for the rd framework's generated remote-control models (not rebuilt): an unattended-host session as the protocol shares it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdProperty

/** A graphics device (screen) of the client: its id and bounds. */
data class RemoteGraphicsDeviceModel(val id: String, val x: Int, val y: Int, val width: Int, val height: Int)

class RemoteControlSession {
  val graphicsDevices = RdProperty<List<RemoteGraphicsDeviceModel>>(emptyList())
}

/** The client's part of a pair-programming connection model. */
class CodeWithMeConnectionExtModel {
  val clientUri = RdProperty<String?>(null)
}
