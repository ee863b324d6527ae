// Stand-in for the host's sign-in (not rebuilt): a user who signed in, by subject (account id) and name.
package com.jetbrains.codeWithMe.auth

class AuthenticatedUser(private val subject: String, val name: String) {
  fun userSubject(): String = subject
}
