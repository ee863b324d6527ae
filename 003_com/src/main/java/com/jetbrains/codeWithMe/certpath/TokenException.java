/*
 * Checked exception that CertPathBuilder.validate throws for a missing anchor or a failed path.
 */
package com.jetbrains.codeWithMe.certpath;

/** A licence token that can't be read or verified. */
public class TokenException extends Exception {
  public TokenException(String message) {
    super(message);
  }
}
