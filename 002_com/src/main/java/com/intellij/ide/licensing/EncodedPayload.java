/*
 * Links a byte array of signed licence data to its LicenseRecord; the array reference is stored as
 * given, not copied.
 */
package com.intellij.ide.licensing;

/** The signed data of a licence and the licence it belongs to. */
final class EncodedPayload {
  final LicenseRecord owner;
  final long key;
  final byte[] data;

  EncodedPayload(LicenseRecord owner, long key, byte[] data) {
    this.owner = owner;
    this.key = key;
    this.data = data;
  }
}
