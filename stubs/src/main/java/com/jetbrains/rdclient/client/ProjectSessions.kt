// Stand-in for the rd client library (not rebuilt): a project's frontend session and the protocol model it talks to the host over.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** The frontend's session of this project; fails while the project isn't connected to a host. */
val Project.frontendProjectSession: ClientProjectSession
  get() = ClientSessionsManager.getProjectSessions(this, ClientKind.FRONTEND).firstOrNull()
          ?: throw IllegalStateException("$this has no frontend session")

/** The protocol of the session's connection to the host. */
val ClientProjectSession.protocolModel: IProtocol get() = appSession.getProtocol()
