// Stand-in for the host IDE's API (not rebuilt): common shortcuts.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class CommonShortcuts {
  private CommonShortcuts() {
  }

  public static ShortcutSet getCopy() {
    // Always Ctrl+C; the platform takes the copy action's keymap shortcuts.
    return new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), null));
  }

  public static ShortcutSet getDelete() {
    return new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), null));
  }

  public static final ShortcutSet ENTER = new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), null));
  public static final ShortcutSet ESCAPE = new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), null));
}
