/*
 * Serves two roles. It holds six volatile static switches shared across the process, each with a
 * getter and some paired with their negation. It also holds per-instance licence-provider data: a
 * list of entries, a primary entry and an ErrorSubmitter. The no-argument constructor gives an
 * empty list and null for the primary entry and messages.
 */
package com.intellij.ide.licensing;

/** The switches that the obfuscated licensing flows test; all off unless set. */
public class FeatureFlags {
  private static volatile boolean enabled, active, bypassed, rawMode, strictMode, checks;

  private final java.util.List<ContextEntry> entries;
  private final ContextEntry primaryEntry;
  private final ErrorSubmitter messages;

  public FeatureFlags() {
    // List.of() is immutable, so a provider built this way cannot have entries added to its list.
    this(java.util.List.of(), null, null);
  }

  /** A licence provider: its entries (the first is its own), and the texts it shows. */
  public FeatureFlags(java.util.List<ContextEntry> entries, ContextEntry primaryEntry, ErrorSubmitter messages) {
    this.entries = entries;
    this.primaryEntry = primaryEntry;
    this.messages = messages;
  }

  public java.util.List<ContextEntry> getEntries(long key) { return entries; }

  public ContextEntry getPrimaryEntry(long key) { return primaryEntry; }

  public ErrorSubmitter getMessages(long key) { return messages; }

  public static boolean isEnabled() { return enabled; }
  public static boolean isDisabled() { return !enabled; }
  public static boolean isActive() { return active; }
  public static boolean isInactive() { return !active; }
  public static boolean isBypassed() { return bypassed; }
  public static boolean isRawMode() { return rawMode; }
  public static boolean isStrictMode() { return strictMode; }
  public static boolean checksEnabled() { return checks; }
  public static boolean checksDisabled() { return !checks; }
}
