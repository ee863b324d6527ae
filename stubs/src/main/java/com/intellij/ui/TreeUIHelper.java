// Stand-in for the host IDE's API (not rebuilt): tree speed search (typing selects the next row that starts with the typed text).
package com.intellij.ui;

import javax.swing.JTree;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() { return INSTANCE; }

  /**
   * No search popup is shown here, unlike the IDE's tree speed search, which shows what was typed.
   */
  public void installTreeSpeedSearch(JTree tree) {
    tree.addKeyListener(new KeyAdapter() {
      private final StringBuilder typed = new StringBuilder();

      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.isISOControl(c)) { typed.setLength(0); return; }
        typed.append(Character.toLowerCase(c));
        for (int row = 0; row < tree.getRowCount(); row++) {
          if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).toLowerCase().startsWith(typed.toString())) {
            tree.setSelectionRow(row);
            tree.scrollRowToVisible(row);
            return;
          }
        }
      }
    });
  }
}
