/*
 * Builds the SplitConnection on this transport's connection and runs the resume exchange on its
 * frame handler. It then subscribes to data and control frames for the rest of the lifetime and
 * returns the split connection.
 */
package com.intellij.platform.split.connection.property

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.dispatch.ScheduledDispatchHelper
import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.transport.relay.frames.ControlFrame
import com.intellij.platform.split.connection.transport.relay.frames.DataFrame
import com.intellij.platform.split.connection.transport.relay.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.relay.frames.ResumeResponseFrame
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/**
 * Opens the split connection that carries [protocol] over this transport. The side that [initiates] asks for the
 * resume first, the other answers first (a new connection has received no frame yet); then data frames are numbered and confirmed,
 * and each received message goes to [receive] through a [ScheduledDispatchHelper] (work for the EDT on [edtScheduler]); pings are answered.
 */
suspend fun ConnectedTransport.openSplitConnection(
  lifetime: Lifetime, label: String, initiates: Boolean, protocol: IProtocol, edtScheduler: IScheduler?, clientId: ClientId?,
  receive: (ByteArray) -> Unit,
): SplitConnection {
  // SplitConnection takes an IRdDynamic, so the protocol is wrapped in one that only exposes it.
  val protocolModel = object : IRdDynamic { override val protocol = protocol }
  val split = SplitConnection(lifetime, label, true, protocolModel, edtScheduler, clientId)
  val frames = connection.handler
  split.setTransport(connection)
  if (initiates) split.resendPendingFrames(connection)
  // Suspends until the next frame; anything but a resume request fails the check with
  // IllegalStateException.
  val request = frames.receive()
  check(request is ResumeRequestFrame) { "$label: expected a resume request, got $request" }
  frames.send(ResumeResponseFrame(0))
  // The answering side resends only after its reply, so its response goes out before any resent
  // frame.
  if (!initiates) split.resendPendingFrames(connection)
  val dispatch = ScheduledDispatchHelper(object : IRdWireableDispatchHelper {
    // A null scheduler falls back to the protocol's; queue runs the action later rather than
    // inside this call.
    override fun dispatch(scheduler: IScheduler?, action: () -> Unit) = (scheduler ?: protocol.scheduler).queue(action)
  }, split)
  frames.subscribe(lifetime, { it is DataFrame || it is ControlFrame }) { frame ->
    if (frame is DataFrame && split.processReceivedFrame(frame)) dispatch.dispatch(null) { receive(frame.payload) }
    // A ping is answered with a pong that echoes its timestamp. Pongs get no answer, so the two
    // sides never bounce frames forever.
    if (frame is ControlFrame && !frame.isPong) frames.send(ControlFrame(true, frame.timestamp))
  }
  frames.close()
  return split
}
