/*
 * One process-wide context is held in a volatile field, so every thread sees the latest value. The
 * setter replaces it, the getter reads it, and passing null clears it.
 */
package com.intellij.ide.z;

import org.jetbrains.annotations.Nullable;

/** The client's current licensed-session context (its name is the obfuscated one the callers use); none until a session sets it. */
public class m {
  private static volatile m current;

  public static @Nullable m y() {
    return current;
  }

  public static void y(@Nullable m context) {
    current = context;
  }
}
