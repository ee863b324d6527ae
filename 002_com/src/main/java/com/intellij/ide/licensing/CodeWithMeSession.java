/*
 * Adds a fixed session id to FeatureFlags, which is built with no entries, no primary entry and no
 * messages.
 */
package com.intellij.ide.licensing;

/** A pair-programming session as the licensing code sees it: its id, with the switches its flows test. */
public class CodeWithMeSession extends FeatureFlags {
  public final String sessionId;

  public CodeWithMeSession(String sessionId) {
    this.sessionId = sessionId;
  }
}
