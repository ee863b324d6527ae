/*
 * Renders a column header, or the table corner, by filling the inherited label with the header
 * text and a sort arrow and returning a HeaderCellComponent that wraps that label with a filter
 * button. The optional hover producer reports the hovered column, which decides together with the
 * column's filter whether the button shows. Clicks routed to the label itself arrive at click()
 * and toggle the table's sort order for that column.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.intellij.icons.AllIcons;
import com.intellij.ui.SideBorder;
import com.intellij.util.Producer;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.border.CompoundBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HeaderCellRenderer extends HeaderCellRendererBase implements HeaderClickable {
  @NotNull private final HeaderCellComponent myPanel;
  @Nullable private final Producer<Integer> myHeaderCellHoverProducer;
  private final boolean myCorner;

  public HeaderCellRenderer(@NotNull DataViewTableImpl parentTable, boolean corner, @Nullable Producer<Integer> headerCellHoverProducer) {
    super(parentTable, false);
    myCorner = corner;
    myHeaderCellHoverProducer = headerCellHoverProducer;
    // Passing this as the label makes the renderer's own text, icon and background the panel's
    // main label.
    myPanel = new HeaderCellComponent(parentTable, this);

    // Grid-coloured lines on the top, right and bottom outline the cell, while the panel's empty
    // padding is kept inside them.
    myPanel.setBorder(new CompoundBorder(new SideBorder(parentTable.getGridColor(), SideBorder.TOP | SideBorder.RIGHT | SideBorder.BOTTOM),
                                         myPanel.getBorder()));
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The corner cell belongs to no table column, so -1 is used for both indices and it returns
    // before a sort icon is set.
    if (myCorner) {
      column = -1;
      row = -1;
    }

    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    myPanel.init(myHeaderCellHoverProducer != null && column == myHeaderCellHoverProducer.produce(), myParentTable.getColumnFilter(column));

    if (myCorner) {
      return myPanel;
    }

    // Only the sort-key column gets an up or down arrow; for example, descending on column 2 gives
    // column 2 ArrowDown and every other column the neutral split arrow.
    if (myParentTable.getSortKey().getColumn() == column) {
      SortOrder order = myParentTable.getSortKey().getSortOrder();
      if (order == SortOrder.ASCENDING) {
        setIcon(AllIcons.General.ArrowUp);
      }
      else if (order == SortOrder.DESCENDING) {
        setIcon(AllIcons.General.ArrowDown);
      }
      else {
        setIcon(AllIcons.General.ArrowSplitCenterV);
      }
    }
    else {
      setIcon(AllIcons.General.ArrowSplitCenterV);
    }

    return myPanel;
  }

  @Override
  public void click(MouseEvent event, int column) {
    myParentTable.toggleSortOrder(column);
  }
}
