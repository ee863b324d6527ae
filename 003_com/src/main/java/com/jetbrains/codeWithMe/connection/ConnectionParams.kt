/*
 * Carries a required host name plus optional credentials and identifiers for opening a connection.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Only hostName must be given; the other fields default to null, so serialized input may omit
 * them.
 */
@Serializable
data class ConnectionParams constructor(val hostName: String, val token: String? = null, val userName: String? = null,
 val password: String? = null, val serverUrl: String? = null, val projectId: String? = null)
