// Stand-in for the host IDE's API (not rebuilt): a shortcut of one or two keystrokes.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.KeyStroke;

/**
 * There is no equals here, so two shortcuts with equal keystrokes still compare unequal, unlike
 * the platform's class.
 */
public final class KeyboardShortcut extends Shortcut {
  private final KeyStroke myFirst;
  private final KeyStroke mySecond;

  public KeyboardShortcut(@NotNull KeyStroke first, @Nullable KeyStroke second) {
    myFirst = first;
    mySecond = second;
  }

  public @NotNull KeyStroke getFirstKeyStroke() { return myFirst; }

  public @Nullable KeyStroke getSecondKeyStroke() { return mySecond; }

  @Override public String toString() { return myFirst + (mySecond == null ? "" : ", " + mySecond); }
}
