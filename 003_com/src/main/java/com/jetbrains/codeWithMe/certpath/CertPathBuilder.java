/*
 * Checks an X.509 certificate chain against a set of trust anchors with the JDK's PKIX builder
 * and, on success, exposes the leaf's public key for signature checks such as ByteSink. Both
 * factories create empty anchor sets and the field is never filled afterwards, so for these
 * instances validate stops at its first check.
 */
package com.jetbrains.codeWithMe.certpath;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Verifies that a certificate chains up to one of the trusted roots of a licence token, whose key then verifies the token.
 * The roots are the licence issuer's, which this build doesn't have (and takes from nowhere else), so no token verifies.
 */
public final class CertPathBuilder {
  private final Set<TrustAnchor> anchors;

  private CertPathBuilder(Set<TrustAnchor> anchors) {
    this.anchors = anchors;
  }

  public static CertPathBuilder createPrimary() {
    return new CertPathBuilder(new HashSet<>());
  }

  public static CertPathBuilder createSecondary() {
    return new CertPathBuilder(new HashSet<>());
  }

  /** Builds the path from {@code certificate} (with {@code intermediates}) to a trusted root. */
  public Validated validate(byte[] certificate, Collection<byte[]> intermediates, boolean checkRevocation) throws Exception {
    // PKIXBuilderParameters rejects an empty anchor set with its own exception, so this check
    // reports the case as a TokenException instead.
    if (anchors.isEmpty()) {
      throw new TokenException("no trusted root certificate");
    }
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    // Bytes that are not an X.509 certificate make generateCertificate throw a
    // CertificateException, which propagates unwrapped.
    X509Certificate leaf = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(certificate));
    List<Certificate> certificates = new ArrayList<>();
    certificates.add(leaf);
    for (byte[] intermediate : intermediates) {
      certificates.add(factory.generateCertificate(new ByteArrayInputStream(intermediate)));
    }
    X509CertSelector selector = new X509CertSelector();
    // The selector pins the target to the leaf itself, so the builder must end its path at exactly
    // this certificate.
    selector.setCertificate(leaf);
    PKIXBuilderParameters parameters = new PKIXBuilderParameters(anchors, selector);
    parameters.setRevocationEnabled(checkRevocation);
    // The leaf and the intermediates form the only certificate store the builder may draw on
    // between the leaf and an anchor.
    parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(certificates)));
    try {
      java.security.cert.CertPathBuilder.getInstance("PKIX").build(parameters);
    }
    catch (CertPathBuilderException e) {
      throw new TokenException("certificate is not trusted: " + e.getMessage());
    }
    return new Validated(leaf);
  }

  /** A certificate whose path was verified. */
  public static final class Validated {
    private final X509Certificate certificate;

    private Validated(X509Certificate certificate) {
      this.certificate = certificate;
    }

    /**
     * Returns the same object, so load can be chained without any effect.
     */
    public Validated load() {
      return this;
    }

    /** The certificate's public key, which verifies what it signed. */
    public PublicKey process() {
      return certificate.getPublicKey();
    }
  }
}
