// Stand-in for the host IDE's API (not rebuilt): action toolbars (a row of buttons that run their actions).
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;

public interface ActionToolbar {
  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  @NotNull JComponent getComponent();

  void setTargetComponent(@Nullable JComponent component);

  default @Nullable JComponent getTargetComponent() { return null; }

  default void updateActionsAsync() { }

  /** The toolbar [component] is in: the nearest parent that holds one under the ActionToolbar key. */
  static @org.jetbrains.annotations.Nullable ActionToolbar findToolbarBy(@org.jetbrains.annotations.Nullable java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof javax.swing.JComponent jc && jc.getClientProperty(ActionToolbar.class) instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }

  final class Buttons implements ActionToolbar {
    private final String myPlace;
    private final ActionGroup myGroup;
    private final JPanel myPanel = new JPanel();
    private JComponent myTarget;

    Buttons(String place, ActionGroup group, boolean horizontal) {
      myPlace = place;
      myGroup = group;
      // a row wraps where the toolbar is narrower than its buttons, so that all of them show
      myPanel.setLayout(horizontal ? new com.intellij.util.ui.WrapLayout(java.awt.FlowLayout.LEFT, 0, 0) : new BoxLayout(myPanel, BoxLayout.Y_AXIS));
      myPanel.putClientProperty(ActionToolbar.class, this);
      addButtons(group);
      // as the host's toolbars, the buttons follow their actions' state while the toolbar is in a window (a timer, as the host's after activity)
      javax.swing.Timer timer = new javax.swing.Timer(500, e -> updateButtons());
      myPanel.addHierarchyListener(e -> {
        if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && myPanel.isShowing()) rebuild();
        if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
          if (myPanel.isDisplayable()) timer.start(); else timer.stop();
        }
      });
    }

    /** Updates the buttons' state (text, icon, enabled) from their actions' update in the current data context, on the Swing thread. */
    @Override public void updateActionsAsync() { javax.swing.SwingUtilities.invokeLater(this::updateButtons); }

    private void updateButtons() {
      for (Component c : myPanel.getComponents()) update((JButton)c);
    }

    /** Buttons for the group's actions as they are now (nested groups flattened), enabled as their update says. */
    public void rebuild() {
      myPanel.removeAll();
      addButtons(myGroup);
      myPanel.revalidate();
    }

    /** The buttons' actions, as shown. */
    public java.util.List<AnAction> getActions() {
      java.util.List<AnAction> actions = new java.util.ArrayList<>();
      collect(myGroup, actions);
      return actions;
    }

    private static void collect(ActionGroup group, java.util.List<AnAction> into) {
      for (AnAction action : group.getChildren(null)) {
        // Nested groups are flattened even when marked popup, and separators dropped; the
        // platform's toolbar shows a popup group as one button and draws separators.
        if (action instanceof ActionGroup g) collect(g, into);
        else if (!(action instanceof Separator)) into.add(action);
      }
    }

    private void addButtons(ActionGroup group) {
      for (AnAction action : getActions()) {
        JButton button = new JButton();
        button.putClientProperty(AnAction.class, action);
        update(button);
        button.addActionListener(e -> action.actionPerformed(AnActionEvent.createFromDataContext(
          myPlace, ((Presentation)button.getClientProperty(Presentation.class)).clone(), DataManager.getInstance().getDataContext(target()))));
        myPanel.add(button);
      }
    }

    /** The button as its action's update says now. */
    private void update(JButton button) {
      AnAction action = (AnAction)button.getClientProperty(AnAction.class);
      Presentation p = action.getTemplatePresentation().clone();
      try {
        action.update(AnActionEvent.createFromDataContext(myPlace, p, DataManager.getInstance().getDataContext(target())));
      }
      catch (RuntimeException ignored) {
      }
      button.putClientProperty(Presentation.class, p);
      button.setText(p.getText());
      button.setIcon(p.getIcon());
      button.setToolTipText(p.getText());
      // Only text, icon and enabled are applied; the platform's toolbar also leaves out actions
      // whose update hides them.
      button.setEnabled(p.isEnabled());
    }

    private Component target() { return myTarget != null ? myTarget : myPanel; }

    @Override public @NotNull JComponent getComponent() { return myPanel; }

    @Override public void setTargetComponent(@Nullable JComponent component) { myTarget = component; }

    @Override public @Nullable JComponent getTargetComponent() { return myTarget; }
  }
}
