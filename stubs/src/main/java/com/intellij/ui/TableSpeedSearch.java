// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import javax.swing.JTable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Function;

/** Typing selects the first row (after the selected one) whose text, as the function gives it, contains what was typed. */
public final class TableSpeedSearch {
  private final StringBuilder myTyped = new StringBuilder();

  private TableSpeedSearch(JTable table, Function<Object, String> toText) {
    table.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.VK_ESCAPE) { myTyped.setLength(0); return; }
        if (Character.isISOControl(c)) return;
        myTyped.append(c);
        String typed = myTyped.toString().toLowerCase();
        // Unlike the IDE's table speed search, which shows the typed text in a popup, no search
        // popup appears here.
        for (int row = 0; row < table.getRowCount(); row++) {
          Object value = table.getValueAt(row, 0);
          if (value != null && toText.apply(value).toLowerCase().contains(typed)) {
            table.getSelectionModel().setSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
            return;
          }
        }
      }
    });
  }

  public static TableSpeedSearch installOn(JTable table, Function<Object, String> toText) { return new TableSpeedSearch(table, toText); }
}
