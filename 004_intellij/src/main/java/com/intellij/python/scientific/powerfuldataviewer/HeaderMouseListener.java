/*
 * Tracks the mouse over a table header to drive hover effects, filter hints and clicks. Moves
 * record the hovered column, which renderers read through a producer to show the filter button,
 * repaint the old and new cells, and pop up a hint under a filtered column showing its mode and
 * filter text. Presses lay out a private renderer for the pressed column offscreen, find the
 * deepest component under the point and, if it is HeaderClickable, call it, so the filter button
 * opens the filter action and the label toggles sorting.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.ui.components.JBLabel;
import com.intellij.util.Producer;
import com.intellij.util.ui.JBUI;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.debugger.containerview.ColumnFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jetbrains.annotations.NotNull;

public class HeaderMouseListener extends MouseAdapter {
  private final DataViewTableImpl myTable;
  private final JTableHeader myHeader;
  /**
   * -1 means no column is hovered, and repaintHovered skips it.
   */
  private int myHoveredColumn = -1;
  private final TableCellRenderer myRenderer;

  private final JBLabel myHintComponent = new JBLabel();
  private JBPopup myHintPopup;

  /**
   * Built once and reused: each hint popup comes from createPopup, cannot be moved, stays open on
   * outside clicks and closes when another window opens.
   */
  private final ComponentPopupBuilder myHintPopupBuilder;

  public HeaderMouseListener(DataViewTableImpl table) {
    myHintComponent.setIcon(HeaderCellComponent.ACTIVE_FILTER_ICON);
    myHintPopupBuilder =
      JBPopupFactory.getInstance().createComponentPopupBuilder(myHintComponent, null).setMovable(false).setCancelOnClickOutside(false)
        .setCancelOnOtherWindowOpen(true);

    myTable = table;
    myHeader = myTable.getTableHeader();
    // This renderer is only used to locate click targets in mousePressed, reading the hovered
    // column live through the lambda.
    myRenderer = new HeaderCellRenderer(myTable, false, () -> myHoveredColumn);
    myHintComponent.setBorder(JBUI.Borders.empty(2));
  }

  /**
   * The producer reads the field at each call, so renderers built elsewhere follow hover changes
   * without being recreated.
   */
  public Producer<Integer> getColumnHoverProducer() {
    return () -> myHoveredColumn;
  }

  private void repaintHovered() {
    if (myHoveredColumn != -1) {
      myHeader.repaint(myHeader.getHeaderRect(myHoveredColumn));
    }
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    TableColumnModel columnModel = myTable.getColumnModel();
    // getColumnIndexAtX gives -1 to the right of the last column, which is then stored like the
    // no-hover state of mouseExited.
    int index = columnModel.getColumnIndexAtX(e.getX());
    if (index != myHoveredColumn) {
      // Any earlier hint is closed before a new one may open, so one hint at most is on screen.
      if (myHintPopup != null) {
        myHintPopup.closeOk(null);
      }

      ColumnFilter filter = myTable.getColumnFilter(index);
      if (filter != null) {
        Rectangle rect = myHeader.getHeaderRect(index);
        String modeStr;
        if (filter.getMode() == ColumnFilter.Mode.EXPRESSION) {
          modeStr = PyBundle.message("debugger.dataviewer.header.filter.hint.mode.expression");
        }
        else if (filter.getMode() == ColumnFilter.Mode.SUBSTRING) {
          modeStr = PyBundle.message("debugger.dataviewer.header.filter.hint.mode.substring");
        }
        else {
          modeStr = PyBundle.message("debugger.dataviewer.header.filter.hint.mode.regex");
        }

        myHintComponent.setText(PyBundle.message("debugger.dataviewer.header.filter.hint", modeStr, filter.getFilter()));
        myHintPopup = myHintPopupBuilder.createPopup();
        // The hint appears just below the bottom-left corner of the hovered header cell.
        myHintPopup.show(new RelativePoint(myHeader, new Point(rect.x, rect.y + rect.height)));
      }

      // Repainting before and after the index changes redraws both the cell losing hover and the
      // cell gaining it; with only the second call the old cell would keep its filter button.
      repaintHovered();
      myHoveredColumn = index;
      repaintHovered();
    }
  }

  @Override
  public void mouseExited(MouseEvent e) {
    repaintHovered();
    myHoveredColumn = -1;
    if (myHintPopup != null) {
      myHintPopup.closeOk(null);
    }
  }

  Component component;

  @Override
  public void mousePressed(MouseEvent e) {
    // Presses under a non-default cursor, such as the resize cursor the header shows at a column
    // edge, are left to the header.
    if (SwingUtilities.isLeftMouseButton(e) && myHeader.getCursor().getType() == Cursor.DEFAULT_CURSOR) {
      TableColumnModel columnModel = myTable.getColumnModel();
      int index = columnModel.getColumnIndexAtX(e.getX());
      if (index == -1)
        return;
      Rectangle rect = myHeader.getHeaderRect(index);
      if (rect.contains(e.getPoint())) {
        // Only x needs shifting into the cell because header cells start at y 0; for example, a
        // cell spanning x 150 to 250 pressed at (180, 10) gives (30, 10).
        int rx = e.getX() - rect.x;
        int ry = e.getY();

        // Lay out the renderer component offscreen to find the clicked subcomponent
        component = myRenderer.getTableCellRendererComponent(myTable, myTable.getHeaderValueAt(index), false, false, 0, index);
        // The component is not in a shown hierarchy, so it gets the cell's bounds and a manual
        // layout of each level to place the label and button where they were painted.
        component.setBounds(rect);
        doLayoutRecursive(component);
        component.revalidate();
        Component dest = SwingUtilities.getDeepestComponentAt(component, rx, ry);
        // A hit on the filter button opens its filter action, a hit on the label toggles sorting,
        // and a hit on padding or panels does nothing.
        if (dest instanceof HeaderClickable) {
          ((HeaderClickable)dest).click(e, index);
        }
      }
    }
  }

  /**
   * Lays out top-down so each container's children are sized before their own children are
   * arranged; hidden containers are not descended into.
   */
  void doLayoutRecursive(@NotNull Component parent) {
    parent.doLayout();
    if (parent instanceof Container && ((Container)parent).isVisible()) {
      for (Component comp : ((Container)parent).getComponents()) {
        doLayoutRecursive(comp);
      }
    }
  }
}
