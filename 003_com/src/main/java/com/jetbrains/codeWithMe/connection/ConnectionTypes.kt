/*
 * Serializable value types for connection and download metadata, plus a serializer that writes a
 * URI as a plain string. Optional fields default to null, so they may be absent when decoding, and
 * the data classes compare by all their fields.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** A named feature flag (of a client, a module or a connection). */
@Serializable
data class Flag(val name: String, val value: String? = null)

/** An extra file to download beside a build: where from, where to, and its checksum. */
@Serializable
data class Extra(val url: String, val path: String? = null, val checksum: String? = null)

/** A build: its number, where it is downloaded from, and its checksum. */
@Serializable
data class BuildInfo(val buildNumber: String, val url: String? = null, val checksum: String? = null)

/** A JRE distribution of a platform. */
@Serializable
data class JreDistribution(val platform: String, val url: String, val checksum: String? = null)

/** How to sign in to a server: the scheme and, where it needs them, realm and client id. */
@Serializable
data class AuthSettings(val scheme: String, val realm: String? = null, val clientId: String? = null)

/** An address a connection may use. */
@Serializable
data class Endpoint(val host: String, val port: Int, val transport: String? = null)

/** Who started a session: its kind (such as "lobby" or "link") and id. */
@Serializable
data class Origin(val kind: String, val id: String? = null)

/** Writes a [URI] as its string. */
object UriSerializer : KSerializer<URI> {
  /**
   * Declared as a primitive string, so formats encode a URI as a bare string rather than as an
   * object.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())

  /**
   * A malformed string makes the URI constructor throw URISyntaxException during decoding.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
