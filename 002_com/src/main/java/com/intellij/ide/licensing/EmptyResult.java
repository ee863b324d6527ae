/*
 * Six volatile static switches, false by default and shared by all instances, each read through
 * its own getter; instances inherit FeatureFlags' no-argument state with an empty entry list.
 */
package com.intellij.ide.licensing;

/** The switches that the obfuscated licence flows test (all off unless set), and the empty result those flows hand on. */
public class EmptyResult extends FeatureFlags {
  private static volatile boolean active, direct, enabled, internal, inverted, suppressed;

  public static boolean isActive() { return active; }
  public static boolean isDirect() { return direct; }
  /**
   * These static getters hide FeatureFlags' same-named ones: EmptyResult.isEnabled reads this
   * class's field, not the parent's.
   */
  public static boolean isEnabled() { return enabled; }
  public static boolean isInternal() { return internal; }
  public static boolean isInverted() { return inverted; }
  public static boolean isSuppressed() { return suppressed; }
}
