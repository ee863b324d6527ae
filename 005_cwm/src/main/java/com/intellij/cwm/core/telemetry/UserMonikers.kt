/*
 * Turns a user's subject into a short, stable hex id.
 */
package com.intellij.cwm.core.telemetry

import com.jetbrains.codeWithMe.auth.AuthenticatedUser
import java.security.MessageDigest

/** Names a signed-in user in telemetry without their account id: a hash of it. */
object UserMonikers {
  /**
   * SHA-256 gives 32 bytes, which is 64 hex characters; only the first 16 are kept, covering 8
   * bytes.
   */
  fun monikerOf(user: AuthenticatedUser): String =
    MessageDigest.getInstance("SHA-256").digest(user.userSubject().toByteArray()).joinToString("") { "%02x".format(it) }.take(16)
}
