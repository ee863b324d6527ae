// Stand-in for the host IDE's API (not rebuilt): a set of given shortcuts.
package com.intellij.openapi.actionSystem;

public class CustomShortcutSet implements ShortcutSet {
  private final Shortcut[] myShortcuts;

  public CustomShortcutSet(Shortcut... shortcuts) { myShortcuts = shortcuts; }

  @Override public Shortcut[] getShortcuts() { return myShortcuts; }
}
