// Stand-in for the host IDE's API (not rebuilt): a toolbar button of one action.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;

import javax.swing.Icon;
import javax.swing.JButton;
import java.awt.Dimension;

public class ActionButton extends JButton {
  protected final AnAction myAction;
  protected final Presentation myPresentation;
  private final String myPlace;

  public ActionButton(AnAction action, Presentation presentation, String place, Dimension minimumSize) {
    myAction = action;
    myPresentation = presentation;
    myPlace = place;
    setToolTipText(presentation.getText());
    setMinimumSize(minimumSize);
    addActionListener(e -> {
      // Performs at once, with no update, enabled check or action listeners, unlike the platform's
      // button.
      myAction.actionPerformed(AnActionEvent.createFromDataContext(myPlace, myPresentation, DataManager.getInstance().getDataContext(this)));
      repaint();
    });
  }

  @Override public Icon getIcon() { return myPresentation == null ? super.getIcon() : myPresentation.getIcon(); }

  @Override public boolean isSelected() {
    return myPresentation != null && Boolean.TRUE.equals(myPresentation.getClientProperty(ToggleAction.SELECTED_KEY));
  }

}
