package com.jetbrains.rdserver.clientsession

import com.intellij.codeWithMe.ClientId

/** Who a connecting client says it is. */
data class SessionDescriptor(val clientName: String, val clientId: ClientId)
