/*
 * Wraps a SHA1withRSA verifier: call init with a public key, feed the signed bytes with putBytes,
 * then check the signature with validate.
 */
package com.jetbrains.codeWithMe.certpath;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Collects signed bytes and verifies their signature with the key of a verified certificate. */
public final class ByteSink {
  private Signature signature;

  /**
   * Must run before putBytes or validate, which otherwise find the signature null; calling it
   * again starts a new verification.
   */
  public void init(PublicKey key) throws GeneralSecurityException {
    signature = Signature.getInstance("SHA1withRSA");
    signature.initVerify(key);
  }

  public void putBytes(byte[] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  public boolean validate(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}
