// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import java.awt.Component;

public abstract class ColoredTableCellRenderer extends SimpleColoredRenderer implements TableCellRenderer {
  /**
   * Unlike the IDE's renderer, no focus border is painted here; hasFocus only reaches
   * customizeCellRenderer.
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
    clear();
    setFont(table.getFont());
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    setForeground(selected ? table.getSelectionForeground() : table.getForeground());
    customizeCellRenderer(table, value, selected, hasFocus, row, column);
    return this;
  }

  protected abstract void customizeCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column);
}
