/*
 * The settings sit in a volatile field, null until setSettings is first called, so other threads
 * see each replacement.
 */
package com.intellij.ide.licensing;

/** The component that holds the product's current licence and its settings. */
public class LicenseHost {
  private volatile LicenseSettings settings;

  public LicenseSettings getSettings() {
    return settings;
  }

  public void setSettings(LicenseSettings settings) {
    this.settings = settings;
  }
}
