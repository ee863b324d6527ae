/*
 * Lists every login state the cloud code can be in; only the last two carry credentials and a way
 * to reach a server.
 */
package com.intellij.grazie.cloud.license

/**
 * Whether and how the cloud services may be used: only [Cloud] and [Enterprise] carry credentials.
 */
sealed interface GrazieLoginState {
  /** Not computed yet. */
  data object Initializing : GrazieLoginState

  /** Nobody is signed in to an account. */
  data object NotLoggedIn : GrazieLoginState

  /** Signed in, but no licence for the cloud services is in force. */
  data class NoLicense(val loginName: String) : GrazieLoginState

  /** The organisation's provisioner failed to configure its server. */
  data class EnterpriseError(val message: String) : GrazieLoginState

  data class Cloud(val accessToken: String) : GrazieLoginState {
    /**
     * Printed as just "Cloud", so the access token never shows in logs.
     */
    override fun toString(): String = "Cloud"
  }

  data class Enterprise(val serverUrl: String, val accessToken: String) : GrazieLoginState {
    /**
     * Printed with the server URL only; the token is left out.
     */
    override fun toString(): String = "Enterprise($serverUrl)"
  }
}
