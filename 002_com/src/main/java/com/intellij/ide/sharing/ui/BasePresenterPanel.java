package com.intellij.ide.sharing.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** The panel that shows the presenter of the entry selected in a list. */
public class BasePresenterPanel extends JBPanel<BasePresenterPanel> {
  public BasePresenterPanel() {
    super(new BorderLayout());
  }
}
