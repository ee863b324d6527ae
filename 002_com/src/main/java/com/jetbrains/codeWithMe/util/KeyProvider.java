/*
 * create returns forName's licence for the edition and name; a missing one throws StringPool
 * naming it.
 */
package com.jetbrains.codeWithMe.util;

/** The session cipher's key scheme: it gives the signature scheme of a licence named in the session. */
final class KeyProvider extends SessionCipher {
  @Override
  public ProductLicense create(String name, long edition, String sasl) throws StringPool {
    ProductLicense license = forName(edition, name);
    if (license == null) throw new StringPool(name);
    return license;
  }
}
