/*
 * Holds the account's side of the login state: no account, an account without a licence, or a
 * licence together with its access token.
 */
package com.intellij.grazie.cloud.license

/**
 * The signed-in account and whether its licence covers the cloud services.
 */
sealed interface LicenseState {
  data object NoAccount : LicenseState
  data class Unlicensed(val loginName: String) : LicenseState
  data class Licensed(val accessToken: String) : LicenseState {
    /**
     * Printed as just "Licensed", without the token.
     */
    override fun toString(): String = "Licensed"
  }
}
