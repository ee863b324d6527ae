/*
 * Parses the root certificates once and then checks each leaf plus its intermediates with the
 * JDK's PKIX validator. It returns a wrapper around the leaf only when validation passes, so
 * holding a VerifiedCertificate means the chain was checked.
 */
package com.jetbrains.codeWithMe.licensing

import java.io.ByteArrayInputStream
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/** Verifies a certificate chain up to one of the given root certificates (PEM or DER bytes). */
class CertificateVerifier(rootCertificates: List<ByteArray>) {
  private val factory = CertificateFactory.getInstance("X.509")
  /**
   * Any root that is not an X.509 certificate makes the constructor throw.
   */
  private val roots = rootCertificates.map { factory.generateCertificate(ByteArrayInputStream(it)) as X509Certificate }

  /** Throws when [certificate] doesn't chain through [intermediates] to a root (or, with [checkValidity], is out of date). */
  fun verify(certificate: ByteArray, intermediates: List<ByteArray>, checkValidity: Boolean): VerifiedCertificate {
    val leaf = factory.generateCertificate(ByteArrayInputStream(certificate)) as X509Certificate
    // PKIX expects the leaf first, each certificate issued by the next, so the intermediates must
    // be given in order going up toward the root.
    val chain = listOf(leaf) + intermediates.map { factory.generateCertificate(ByteArrayInputStream(it)) as X509Certificate }
    val parameters = PKIXParameters(roots.map { TrustAnchor(it, null) }.toSet()).apply {
      // No CRL or OCSP lookups are made, so verify needs no network access.
      isRevocationEnabled = false
      // Validity is then checked as of the leaf's notBefore instant, not the current time.
      if (!checkValidity) date = leaf.notBefore
    }
    // Failure throws CertPathValidatorException, and a malformed certificate throws during
    // parsing.
    CertPathValidator.getInstance("PKIX").validate(factory.generateCertPath(chain), parameters)
    return VerifiedCertificate(leaf)
  }
}

class VerifiedCertificate(private val certificate: X509Certificate) {
  fun certificate(): X509Certificate = certificate
}
