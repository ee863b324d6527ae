package com.jetbrains.rdserver.lux.awt.peer

/** The peer of a streamed window: the client shows its cursor. */
interface LuxWindowPeer {
  /** Sends the cursor of the component under the mouse to the client now. */
  fun updateCursorImmediately()
}
