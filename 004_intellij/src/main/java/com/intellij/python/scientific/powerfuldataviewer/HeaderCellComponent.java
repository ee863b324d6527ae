/*
 * Builds the panel returned for one table header cell, with the caller's label filling a top strip
 * and a filter button at its right edge. The button is a HeaderClickable, so a click routed to it
 * first stores the mouse event and column and then runs a SetFilterAction for that column on the
 * owning table. init has to be called before each paint because it decides whether the button
 * shows and copies the label's colours onto the panel.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.intellij.icons.AllIcons;
import com.intellij.python.scientific.powerfuldataviewer.actions.SetFilterAction;
import com.intellij.ui.InplaceButton;
import com.intellij.ui.components.panels.NonOpaquePanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.python.debugger.containerview.ColumnFilter;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.Nullable;

public class HeaderCellComponent extends JPanel {
  private final DataViewTableImpl myTable;
  private final JLabel myMainLabel;
  private final HeaderButton myFilterButton;

  public static final Icon ACTIVE_FILTER_ICON = AllIcons.General.Filter;

  /**
   * The given label is moved into this panel, so any text, icon or background the caller later
   * sets on it shows up inside this cell.
   */
  public HeaderCellComponent(DataViewTableImpl table, JLabel mainLabel) {
    super(new BorderLayout());
    setBorder(JBUI.Borders.empty(0, 2));

    myTable = table;
    myMainLabel = mainLabel;
    myMainLabel.setOpaque(false);
    myMainLabel.setHorizontalAlignment(SwingConstants.LEFT);

    myFilterButton = new HeaderButton(AllIcons.General.Filter);
    myFilterButton.setOpaque(false);
    // The column is read from the button when the action runs, so the filter action targets
    // whichever column the latest click() stored.
    myFilterButton.setAction(() -> new SetFilterAction(myTable, myFilterButton.getColumn()).doAction());
    JPanel tp = new NonOpaquePanel(new BorderLayout());
    tp.add(myMainLabel, BorderLayout.CENTER);
    JPanel filterPanel = new NonOpaquePanel(myFilterButton);

    filterPanel.setBorder(JBUI.Borders.empty(0, 2));
    tp.add(filterPanel, BorderLayout.EAST);

    add(tp, BorderLayout.NORTH);
  }

  public void init(boolean hovered, @Nullable ColumnFilter filter) {
    // The button shows while the column is hovered or has a filter; for example, not hovered with
    // a filter shows ACTIVE_FILTER_ICON, and not hovered without a filter hides it.
    myFilterButton.setVisible(hovered || filter != null);
    if (filter != null && !hovered) {
      myFilterButton.setIcon(ACTIVE_FILTER_ICON);
    }
    else {
      myFilterButton.setIcon(AllIcons.General.Filter);
    }
    // The label's background was set by the renderer just before, so copying it keeps the whole
    // cell in the selected or unselected shade.
    setBackground(myMainLabel.getBackground());
    setForeground(myMainLabel.getForeground());
  }

  /**
   * One button serves every column of a renderer, so it keeps only the column and event from the
   * latest click; click() throws NullPointerException if setAction was never called.
   */
  public static class HeaderButton extends InplaceButton implements HeaderClickable {
    private int myColumn;
    private MouseEvent myLastEvent;
    private Runnable myAction;

    public HeaderButton(Icon icon) {
      super("", icon, null);
    }

    @Override
    public void click(MouseEvent event, int column) {
      myLastEvent = event;
      myColumn = column;
      myAction.run();
    }

    public int getColumn() {
      return myColumn;
    }

    public MouseEvent getLastEvent() {
      return myLastEvent;
    }

    public void setAction(Runnable action) {
      myAction = action;
    }
  }
}
