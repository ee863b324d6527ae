/*
 * Base header renderer that draws the value as a centred label and darkens its background when the
 * matching table column (horizontal header) or row (vertical header) is selected. Selection is
 * passed to the default renderer as false, so its own selection colours never apply.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class HeaderCellRendererBase extends DefaultTableCellRenderer {
  @NotNull protected final DataViewTableImpl myParentTable;
  protected final boolean myVertical;

  public HeaderCellRendererBase(@NotNull DataViewTableImpl parentTable, boolean vertical) {
    super();
    myParentTable = parentTable;
    myVertical = vertical;
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
    // && binds tighter than ||, so this reads as column selected in a horizontal header, or row
    // selected in a vertical header.
    if (myParentTable.isColumnSelected(column) && !myVertical || myParentTable.isRowSelected(row) && myVertical) {
      setBackground(table.getBackground().darker());
    }
    else {
      setBackground(table.getBackground());
    }
    return this;
  }
}
