// Stand-in for the host IDE's API (not rebuilt): the header of a tab (its icon and text).
package com.intellij.ui.tabs.impl;

import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.tabs.TabInfo;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class TabLabel extends JPanel {
  private final SimpleColoredComponent myLabel = new SimpleColoredComponent();
  protected final TabInfo myInfo;

  public TabLabel(JBTabsImpl tabs, TabInfo info) {
    super(new BorderLayout());
    myInfo = info;
    setOpaque(false);
    myLabel.setIcon(info.getIcon());
    // The icon and text are read once here, so later changes to the tab don't reach this label,
    // unlike the real one.
    myLabel.append(info.getText());
    add(myLabel, BorderLayout.CENTER);
  }

  public SimpleColoredComponent getLabelComponent() { return myLabel; }

  public TabInfo getInfo() { return myInfo; }
}
