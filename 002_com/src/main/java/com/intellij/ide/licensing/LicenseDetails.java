/*
 * Holds a licence key string with its issue and expiry dates. The Date objects are stored as
 * passed, so a caller that later changes them also changes these fields.
 */
package com.intellij.ide.licensing;

import java.util.Date;

/** A licence's key and validity period, checked against a permission. */
final class LicenseDetails {
  final String key;
  final Date issued;
  final Date expires;
  final long detailsKey;
  final boolean flag;

  LicenseDetails(String key, Date issued, Date expires, long detailsKey, boolean flag) {
    this.key = key;
    this.issued = issued;
    this.expires = expires;
    this.detailsKey = detailsKey;
    this.flag = flag;
  }
}
