/*
 * One class with three shapes, chosen by constructor: a signature scheme (digest and algorithm), a
 * titled key text, or a licence-server answer with a retry flag. Fields that a shape does not use
 * are null, or false for retried.
 */
package com.jetbrains.codeWithMe.util;

import com.jetbrains.security.signature.impl.crypto.asn1.ObjectId;
import com.jetbrains.security.signature.impl.crypto.core.HashFunction;

/** A product's licence: either the signature scheme of its licences (digest and algorithm id) or one licence (title and key text). */
public class ProductLicense<D extends HashFunction> {
  final D digest;
  final ObjectId algorithm;
  final String title;
  final String licenseKey;
  /**
   * Unlike the final fields, response and retried are mutable; in this class only the third
   * constructor sets them.
   */
  com.jetbrains.ls.responses.AbstractFloatingResponse response;
  boolean retried;

  /**
   * The scheme shape leaves the title and key text null, so which fields are set shows which shape
   * an object has.
   */
  public ProductLicense(D digest, ObjectId algorithm) {
    this.digest = digest;
    this.algorithm = algorithm;
    this.title = null;
    this.licenseKey = null;
  }

  /** A licence of the product named [title], given as its key text. */
  public ProductLicense(String title, String licenseKey) {
    this.digest = null;
    this.algorithm = null;
    this.title = title;
    this.licenseKey = licenseKey;
  }

  /** A licence the licence server handed out: its answer, and whether the request was retried to get it. */
  public ProductLicense(com.jetbrains.ls.responses.AbstractFloatingResponse response, boolean retried) {
    this.digest = null;
    this.algorithm = null;
    this.title = null;
    this.licenseKey = null;
    this.response = response;
    this.retried = retried;
  }

  /**
   * Null unless the scheme constructor made this object.
   */
  public D getDigest() {
    return digest;
  }

  public ObjectId getAlgorithm() {
    return algorithm;
  }
}
