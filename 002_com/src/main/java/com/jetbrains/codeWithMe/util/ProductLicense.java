package com.jetbrains.codeWithMe.util;

import com.jetbrains.security.signature.impl.crypto.asn1.ObjectId;
import com.jetbrains.security.signature.impl.crypto.core.HashFunction;

/** The signature scheme of a product's licences: the digest its signatures use and the digest algorithm's id. */
public class ProductLicense<D extends HashFunction> {
  final D digest;
  final ObjectId algorithm;

  public ProductLicense(D digest, ObjectId algorithm) {
    this.digest = digest;
    this.algorithm = algorithm;
  }

  public D getDigest() {
    return digest;
  }

  public ObjectId getAlgorithm() {
    return algorithm;
  }
}
