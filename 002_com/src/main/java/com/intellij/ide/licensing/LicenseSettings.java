/*
 * Immutable once built; to change the server or the reuse policy, build a new instance and pass it
 * to LicenseHost.setSettings.
 */
package com.intellij.ide.licensing;

/** Where the licence comes from: the licence server's address and whether an old ticket may be reused. */
public class LicenseSettings {
  public final String serverUrl;
  public final boolean allowOldTicketReuse;

  public LicenseSettings(String serverUrl, boolean allowOldTicketReuse) {
    this.serverUrl = serverUrl;
    this.allowOldTicketReuse = allowOldTicketReuse;
  }
}
