/*
 * Connection results for a sign-in request and a build mismatch, both usable wherever a
 * ConnectionResult is expected.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.thinclient.connection.result.ConnectionResult
import java.net.URI

/** The host asks the user to sign in before it accepts the connection. */
class AuthRequest(val uri: URI) : ConnectionResult

/** The client's and the host's builds don't match. */
class VersionMismatch(private val fromBuild: String, private val toBuild: String) : ConnectionResult {
  /**
   * Read-only accessors over the private build strings.
   */
  fun fromBuild(): String = fromBuild
  fun toBuild(): String = toBuild
}
