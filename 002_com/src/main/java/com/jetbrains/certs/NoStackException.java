/*
 * Checked exception that pairs a message with the CertPathVerifier passed to its constructor, and
 * records no stack trace.
 */
package com.jetbrains.certs;

class NoStackException extends Exception {
  final CertPathVerifier verifier;
  NoStackException(final CertPathVerifier outer, final String message) { super(message); verifier = outer; }
  // Skips capturing the stack trace.
  @Override
  public synchronized Throwable fillInStackTrace() { return this; }
}
