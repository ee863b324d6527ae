package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The application session of the frontend (the connection to the host), or null while not connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.FRONTEND).firstOrNull { !it.isDisposed }
