/*
 * Round-trips the connection, session and parameter data classes through kotlinx.serialization
 * JSON and compares them with equals, so every nested class needs value equality. The tests also
 * check that URIs are written as plain strings. A parameters object given only its required fields
 * must decode with defaults for the rest.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

/** T8: the connection, lobby and session data classes written as JSON and read back. */
class ConnectionDataTest {
  /**
   * Encodes to a JSON tree, turns the tree into text and decodes that text, so the whole text path
   * is exercised.
   */
  private inline fun <reified T> roundTrip(value: T): T =
    Json.decodeFromString<T>(Json.encodeToJsonElement(serializer<T>(), value).toString())

  @Test
  fun `connection config survives JSON with its URIs and nested settings`() {
    val config = ConnectionConfig(
      name = "host", token = "t", serverUri = URI("https://lobby.invalid/api"), relayUri = URI("wss://relay.invalid:8443/r"),
      auth = AuthSettings("oauth", realm = "lobby"), capabilities = setOf(Flag("p2p"), Flag("turn", "udp")),
      endpoints = listOf(Endpoint("127.0.0.1", 5990), Endpoint("::1", 5991, "quic")), timeout = 30, options = BuildInfo("243.1"),
    )
    val text = Json.encodeToJsonElement(serializer<ConnectionConfig>(), config).toString()
    // A URI must appear as a quoted string, not as a nested object.
    assert("\"serverUri\":\"https://lobby.invalid/api\"" in text) { text }
    assertEquals(config, roundTrip(config))
  }

  @Test
  fun `session info survives JSON with defaults, lists and maps`() {
    val session = SessionInfo(
      name = "s", path = "/p", origin = Origin("link", "42"), from = BuildInfo("241.1"), to = BuildInfo("243.1", "https://x.invalid/c", "abc"),
      tags = listOf(BuildInfo("a")), extra = Extra("https://x.invalid/e", "lib/e.jar"), flags = setOf(Flag("f")),
      attributes = mapOf("k" to "v"), ready = true,
    )
    assertEquals(session, roundTrip(session))
  }

  @Test
  fun `optional fields take their defaults and a missing required one fails`() {
    val params = Json.decodeFromString<ConnectionParams>("""{"hostName":"h","token":"t"}""")
    assertEquals(ConnectionParams("h", "t"), params)
    assertNull(params.serverUrl)
    // Decoding without hostName must fail, so hostName has no default, while serverUrl defaults to
    // null.
    assertThrows<SerializationException> { Json.decodeFromString<ConnectionParams>("""{"token":"t"}""") }
  }
}
