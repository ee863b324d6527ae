// Stand-in for the host IDE's API (not rebuilt): modification counters.
package com.intellij.openapi.util;

public interface ModificationTracker {
  ModificationTracker NEVER_CHANGED = () -> 0;
  long getModificationCount();
}
