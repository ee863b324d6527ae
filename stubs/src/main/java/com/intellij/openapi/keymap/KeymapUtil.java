// Stand-in for the host IDE's API (not rebuilt): shortcut texts.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;
import org.jetbrains.annotations.NotNull;

import javax.swing.KeyStroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class KeymapUtil {
  private KeymapUtil() {
  }

  public static @NotNull String getShortcutText(@NotNull Shortcut shortcut) {
    // Only the first keystroke shows; the platform also shows a shortcut's second keystroke.
    return shortcut instanceof KeyboardShortcut k ? getKeystrokeText(k.getFirstKeyStroke()) : shortcut.toString();
  }

  public static @NotNull String getKeystrokeText(KeyStroke stroke) {
    if (stroke == null) return "";
    String mods = InputEvent.getModifiersExText(stroke.getModifiers());
    String key = KeyEvent.getKeyText(stroke.getKeyCode());
    return mods.isEmpty() ? key : mods + "+" + key;
  }
}
