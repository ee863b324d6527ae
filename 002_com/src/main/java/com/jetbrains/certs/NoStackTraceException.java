/*
 * Checked exception that stores a message and a final CertPathVerifier reference, set once in the
 * constructor; its stack trace stays empty.
 */
package com.jetbrains.certs;

class NoStackTraceException extends Exception {
  final CertPathVerifier verifier;
  NoStackTraceException(final CertPathVerifier outer, final String message) { super(message); verifier = outer; }
  // Skips capturing the stack trace.
  @Override
  public synchronized Throwable fillInStackTrace() { return this; }
}
