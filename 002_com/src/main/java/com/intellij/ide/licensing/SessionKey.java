/*
 * Pairs a product code with a key; with no equals or hashCode, two instances match only by
 * identity.
 */
package com.intellij.ide.licensing;

/** Looks up a product's session by its code. */
final class SessionKey {
  final String productCode;
  final long key;

  SessionKey(String productCode, long key) {
    this.productCode = productCode;
    this.key = key;
  }
}
