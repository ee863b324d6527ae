/*
 * Describes one connection as a serializable value, converting both URIs through UriSerializer.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding; the nullable ones default to null when
 * absent.
 */
@Serializable
data class ConnectionConfig(
    val name: kotlin.String,
    val token: kotlin.String? = null,
    @Serializable(with = UriSerializer::class) val serverUri: URI,
    @Serializable(with = UriSerializer::class) val relayUri: URI,
    val auth: AuthSettings? = null,
    val capabilities: kotlin.collections.Set<Flag>,
    val label: kotlin.String? = null,
    val endpoints: kotlin.collections.List<Endpoint>,
    val timeout: kotlin.Int? = null,
    val options: BuildInfo? = null
)
