package com.intellij.ide.licensing;

/** The switches that the obfuscated licensing flows test; all off unless set. */
public class FeatureFlags {
  private static volatile boolean enabled, active, bypassed, rawMode, strictMode, checks;

  public FeatureFlags() {
  }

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
