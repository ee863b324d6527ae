/*
 * Lets the user set or clear the filter on one column of the data view table, either through a
 * popup anchored at the column header or through a modal dialog. Both paths build a MainComponent
 * seeded with the column's current filter, or with an empty expression filter if there is none. On
 * confirmation, changeFilter turns the component's state into a new ColumnFilter, removing the
 * filter when its text is empty and applying it otherwise. MainComponent's selected tab and regex
 * toggle decide the filter mode. RemoveFilterAction clears the filter and then runs a close
 * callback that dismisses whichever popup or dialog hosts it.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.util.NlsActions;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.python.scientific.powerfuldataviewer.DataViewTableImpl;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.components.panels.NonOpaquePanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.debugger.containerview.ColumnFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetFilterAction extends DumbAwareAction {
  /**
   * Only the width has a minimum; a height of 0 lets the content decide the height.
   */
  private static final Dimension POPUP_MIN_SIZE = new Dimension(250, 0);
  private final DataViewTableImpl myTable;
  private final int myColumn;
  /**
   * This field is assigned in invokePopup and read later by that popup's close callback and Enter
   * handler.
   */
  private JBPopup myPopup;
  /**
   * This field is assigned in invokeDialog before the dialog is shown, so the remove button's
   * close callback can reach it.
   */
  AddFilterDialogWrapper myDialogWrapper;

  public SetFilterAction(DataViewTableImpl table, int column) {
    super(PyBundle.message("debugger.dataviewer.action.set.filter.name"), null, AllIcons.General.Filter);
    myTable = table;
    myColumn = column;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    doAction();
  }

  public void doAction() {
    // The popup opens at the top-left corner of this column's header rectangle.
    invokePopup(myTable.getTableHeader(), myTable.getTableHeader().getHeaderRect(myColumn).getLocation());
  }

  public void invokePopup(Component invoker, Point point) {
    JPanel wrapper = new JPanel(new BorderLayout());
    // The lambda reads myPopup only when it runs. The field is assigned below before the popup is
    // shown, so the remove button cancels this very popup.
    MainComponent component = createMainComponent(() -> myPopup.cancel());
    wrapper.setBackground(component.getComponent().getBackground());
    wrapper.add(component.getComponent());
    // The text field is the preferred focus, and the OK handler converts the component's state
    // into the filter to apply.
    myPopup = JBPopupFactory.getInstance()
      .createComponentPopupBuilder(wrapper, component.getTextField())
      .setMovable(true).setTitle(PyBundle.message("debugger.dataviewer.action.set.filter.description", myTable.getHeaderValueAt(myColumn)))
      .setFocusable(true)
      .setRequestFocus(true).setCancelOnClickOutside(true)
      .setAdText(PyBundle.message("debugger.dataviewer.action.set.filter.ad.controls"))
      .setOkHandler(() -> changeFilter(component.getFilter()))
      .setMinSize(new Dimension(POPUP_MIN_SIZE))
      .createPopup();
    // Enter confirms through closeOk, which runs the OK handler set above.
    component.getTextField().addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          myPopup.closeOk(e);
        }
      }
    });
    myPopup.show(new RelativePoint(invoker, point));
  }

  public void invokeDialog() {
    // Closing with code 1, which is not the OK code, makes showAndGet return false. That way a
    // filter just removed by the remove button is not set again.
    MainComponent comp = createMainComponent(() -> myDialogWrapper.close(1));
    myDialogWrapper = new AddFilterDialogWrapper(comp);

    if (myDialogWrapper.showAndGet()) {
      changeFilter(comp.getFilter());
    }
  }

  private MainComponent createMainComponent(@NotNull Runnable close) {
    ColumnFilter filter = myTable.getColumnFilter(myColumn);
    // With no existing filter, the popup starts empty in expression mode for this column.
    return new MainComponent(filter != null ? filter : new ColumnFilter(myColumn, "", ColumnFilter.Mode.EXPRESSION),
                             myTable.isStrSearchAvailable(), new RemoveFilterAction(myTable, myColumn, close));
  }

  private void changeFilter(ColumnFilter newFilter) {
    // Confirming with empty text removes the column's filter instead of setting an empty one.
    if (newFilter.isEmpty()) {
      myTable.removeFilter(newFilter.getColumn());
    }
    else {
      myTable.setFilter(newFilter);
    }
  }

  public static class RemoveFilterAction extends DumbAwareAction {
    @NotNull private final DataViewTableImpl myTable;
    private final int myColumn;
    /**
     * May be null, in which case only the filter is removed and nothing is closed.
     */
    @Nullable private final Runnable myAfter;

    public RemoveFilterAction(@NotNull DataViewTableImpl table, int column, @Nullable Runnable doAfter) {
      super(PyBundle.message("debugger.dataviewer.action.remove.filter.name"), null, AllIcons.Actions.GC);
      myTable = table;
      myColumn = column;
      myAfter = doAfter;
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
      myTable.removeFilter(myColumn);
      if (myAfter != null) {
        myAfter.run();
      }
    }
  }

  private static class AddFilterDialogWrapper extends DialogWrapper {
    private final MainComponent myComponent;

    protected AddFilterDialogWrapper(MainComponent component) {
      super(true);
      myComponent = component;
      // init() runs after myComponent is assigned, because building the dialog content calls
      // createCenterPanel, which reads it.
      init();
      setResizable(false);
      setTitle(PyBundle.message("debugger.dataviewer.action.set.filter.name"));
      setOKButtonText(PyBundle.message("debugger.dataviewer.action.set.filter.button.set"));
    }

    @Override
    protected Action @NotNull [] createActions() {
      // Only OK and Cancel buttons are offered.
      return new Action[]{getOKAction(), getCancelAction()};
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
      return myComponent.getComponent();
    }

    @Override
    public @Nullable JComponent getPreferredFocusedComponent() {
      return myComponent.getTextField();
    }
  }

  /**
   * Tab index 0 means expression mode, and tab index 1 means substring mode, or regex mode when
   * the toggle is on.
   */
  private static class MainComponent {
    private static final int TEXT_FIELD_HEIGHT = 35;
    private int mySelectedTab;
    private final JPanel myPanel;
    private final JBTextField myTextField;
    private final ColumnFilter myFilter;
    /**
     * This flag is seeded from the existing filter and flipped by MyToggleAction. getFilter only
     * uses it when tab 1 is selected.
     */
    private boolean myRegex;
    private final HyperlinkLabel myHintLabel = new HyperlinkLabel();
    private final MyToggleAction action = new MyToggleAction(PyBundle.message("debugger.dataviewer.action.set.filter.use.regex"),
                                                             AllIcons.Actions.Regex, AllIcons.Actions.RegexHovered,
                                                             AllIcons.Actions.RegexSelected);
    /**
     * The icon is overridden so the button shows the selected regex icon while the toggle is on.
     */
    private final ActionButton regexButton = new ActionButton(action, action.getTemplatePresentation().clone(), "unknown",
                                                              ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE) {
      @Override
      public Icon getIcon() {
        if (isSelected()) {
          return myPresentation.getSelectedIcon();
        }
        return super.getIcon();
      }
    };
    /**
     * This panel is created in setupTabs and repainted by changeTab, so the constructor must call
     * setupTabs before its first changeTab.
     */
    private JPanel myTabsPanel;

    private MainComponent(ColumnFilter filter, boolean allowStringSearch, AnAction removeFilterAction) {
      myFilter = filter;
      myRegex = myFilter.isRegex();
      myTextField = new JBTextField();
      myTextField.setText(filter.getFilter());
      myTextField.selectAll();
      myTextField.setBorder(null);

      myPanel = new NonOpaquePanel(new BorderLayout());
      myPanel.setBackground(myTextField.getBackground());

      JPanel buttonsPanel = new JPanel(new BorderLayout());
      buttonsPanel.setBackground(myTextField.getBackground());
      buttonsPanel.add(regexButton, BorderLayout.WEST);
      // The remove button appears only when the column already has a non-empty filter.
      if (!filter.isEmpty()) {
        ActionButton removeButton = new ActionButton(removeFilterAction, removeFilterAction.getTemplatePresentation().clone(), "unknown",
                                                     ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE);
        buttonsPanel.add(removeButton, BorderLayout.EAST);
      }

      setupTabs(allowStringSearch);

      JPanel searchBar = new NonOpaquePanel();
      searchBar.setLayout(new BorderLayout());
      searchBar.add(myTextField, BorderLayout.CENTER);
      searchBar.add(buttonsPanel, BorderLayout.EAST);

      // The preferred width of 0 and unbounded maximum width let the vertical BoxLayout stretch
      // the bar sideways while keeping it 35 pixels tall.
      searchBar.setPreferredSize(new Dimension(0, TEXT_FIELD_HEIGHT));
      searchBar.setMaximumSize(new Dimension(Integer.MAX_VALUE, TEXT_FIELD_HEIGHT));

      NonOpaquePanel hintsPanel = new NonOpaquePanel(myHintLabel);
      hintsPanel.setBorder(JBUI.Borders.empty(1, 5));

      JPanel container = new JPanel();
      container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
      container.add(searchBar);
      container.add(hintsPanel);

      myPanel.add(container);
      // Expression filters open on tab 0; any other mode opens on tab 1.
      changeTab(filter.isExpression() ? 0 : 1);
    }

    /**
     * Tab 0 shows the expression help text with "x" as its argument, and tab 1 clears the hint and
     * shows the regex button. The repaint is needed because the tab labels' background and opacity
     * depend on mySelectedTab.
     */
    private void changeTab(int tabId) {
      mySelectedTab = tabId;
      if (tabId == 0) {
        myHintLabel.setHtmlText(PyBundle.message("debugger.dataviewer.action.set.filter.help.expression", "x"));
      }
      else {
        myHintLabel.setText("");
      }
      regexButton.setVisible(mySelectedTab == 1);
      myTabsPanel.repaint();
    }

    private void setupTabs(boolean allowStringSearch) {
      myTabsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      myTabsPanel.add(new MyTabLabel(PyBundle.message("debugger.dataviewer.action.set.filter.item.expression"), 0));
      if (allowStringSearch) {
        myTabsPanel.add(new MyTabLabel(PyBundle.message("debugger.dataviewer.action.set.filter.item.substring"), 1));
      }
      myPanel.add(myTabsPanel, BorderLayout.NORTH);
    }

    /**
     * Example: tab 1 with the regex toggle on and text "^a" yields a REGEX filter for the same
     * column. Tab 0 always yields EXPRESSION, whatever the toggle says.
     */
    public ColumnFilter getFilter() {
      ColumnFilter.Mode mode;
      if (mySelectedTab == 0) {
        mode = ColumnFilter.Mode.EXPRESSION;
      }
      else {
        if (myRegex) {
          mode = ColumnFilter.Mode.REGEX;
        }
        else {
          mode = ColumnFilter.Mode.SUBSTRING;
        }
      }
      return new ColumnFilter(myFilter.getColumn(), myTextField.getText(), mode);
    }

    public JComponent getComponent() {
      return myPanel;
    }

    public JBTextField getTextField() {
      return myTextField;
    }

    public boolean isRegex() {
      return myRegex;
    }

    /**
     * The toggle reads and writes MainComponent's myRegex directly, and its update runs on the
     * EDT.
     */
    private class MyToggleAction extends ToggleAction {
      private MyToggleAction(@NlsActions.ActionText String name, Icon icon, Icon hoveredIcon, Icon selectedIcon) {
        super(() -> name, icon);
        getTemplatePresentation().setHoveredIcon(hoveredIcon);
        getTemplatePresentation().setSelectedIcon(selectedIcon);
      }

      @Override
      public boolean isSelected(@NotNull AnActionEvent e) {
        return myRegex;
      }

      @Override
      public void setSelected(@NotNull AnActionEvent e, boolean state) {
        myRegex = state;
      }

      @Override
      public @NotNull ActionUpdateThread getActionUpdateThread() {
        return ActionUpdateThread.EDT;
      }
    }

    /**
     * The selected tab's label is opaque and painted in the theme's selected-tab colour; the
     * others are transparent.
     */
    private class MyTabLabel extends JBLabel {
      private final int myIndex;

      private MyTabLabel(@NlsContexts.Label String text, int index) {
        super(text);
        myIndex = index;
        setBorder(JBUI.Borders.empty(5));
        addMouseListener(new MouseAdapter() {
          @Override
          public void mousePressed(MouseEvent e) {
            // Clicking the tab that is already selected does nothing. Any other tab switches
            // through changeTab.
            if (index != mySelectedTab) {
              changeTab(index);
            }
          }
        });
      }

      @Override
      public Color getBackground() {
        if (myIndex == mySelectedTab) return JBUI.CurrentTheme.BigPopup.selectedTabColor();
        return super.getBackground();
      }

      @Override
      public boolean isOpaque() {
        return myIndex == mySelectedTab;
      }
    }
  }
}
