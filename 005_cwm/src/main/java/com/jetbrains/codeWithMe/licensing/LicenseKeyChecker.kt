/*
 * Keeps the licence id it was built with; isRevoked answers true for any name.
 */
package com.jetbrains.codeWithMe.licensing

/** Checks a licence key id against the revoked keys. This build ships no key list, so every key counts as revoked. */
class LicenseKeyChecker(private val licenseId: String) {
  fun isRevoked(licenseName: String): Boolean = true
}
