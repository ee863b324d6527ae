// Stand-in for the host IDE's API (not rebuilt): a set of shortcuts.
package com.intellij.openapi.actionSystem;

public interface ShortcutSet {
  Shortcut[] getShortcuts();
}
