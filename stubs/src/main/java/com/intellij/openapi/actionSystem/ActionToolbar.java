// Stand-in for the host IDE's API (not rebuilt): action toolbars (a row of buttons that run their actions).
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;
import org.jetbrains.annotations.NotNull;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;

public interface ActionToolbar {
  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  @NotNull JComponent getComponent();

  void setTargetComponent(@NotNull JComponent component);

  default void updateActionsAsync() { }

  final class Buttons implements ActionToolbar {
    private final String myPlace;
    private final ActionGroup myGroup;
    private final JPanel myPanel = new JPanel();
    private JComponent myTarget;

    Buttons(String place, ActionGroup group, boolean horizontal) {
      myPlace = place;
      myGroup = group;
      myPanel.setLayout(new BoxLayout(myPanel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
      for (AnAction action : group.getChildren(null)) {
        if (action instanceof Separator) continue;
        Presentation p = action.getTemplatePresentation();
        JButton button = new JButton(p.getText(), p.getIcon());
        button.setToolTipText(p.getText());
        button.addActionListener(e -> action.actionPerformed(
          AnActionEvent.createFromDataContext(myPlace, p.clone(), DataManager.getInstance().getDataContext(target()))));
        myPanel.add(button);
      }
    }

    private Component target() { return myTarget != null ? myTarget : myPanel; }

    @Override public @NotNull JComponent getComponent() { return myPanel; }

    @Override public void setTargetComponent(@NotNull JComponent component) { myTarget = component; }
  }
}
