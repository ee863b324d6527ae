// Stand-in for the host IDE's API (not rebuilt): tabs (a Swing tabbed pane whose tab headers are the tab labels).
package com.intellij.ui.tabs.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.tabs.TabInfo;
import com.intellij.ui.tabs.TabsListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JBTabsImpl extends JPanel {
  private final JTabbedPane myPane = new JTabbedPane();
  private final List<TabInfo> myTabs = new ArrayList<>();
  private final List<TabsListener> myListeners = new CopyOnWriteArrayList<>();
  private TabInfo mySelected;

  public JBTabsImpl(Project project, Disposable parentDisposable) {
    super(new BorderLayout());
    add(myPane, BorderLayout.CENTER);
    myPane.addChangeListener(e -> {
      int i = myPane.getSelectedIndex();
      TabInfo selected = i < 0 || i >= myTabs.size() ? null : myTabs.get(i);
      if (selected != mySelected) {
        TabInfo old = mySelected;
        mySelected = selected;
        myListeners.forEach(l -> l.selectionChanged(old, selected));
      }
    });
  }

  protected TabLabel createTabLabel(TabInfo info) { return new TabLabel(this, info); }

  public TabInfo addTab(TabInfo info) {
    myTabs.add(info);
    myPane.addTab(info.getText(), info.getIcon(), info.getComponent());
    myPane.setTabComponentAt(myPane.getTabCount() - 1, createTabLabel(info));
    return info;
  }

  public void removeTab(TabInfo info) {
    int i = myTabs.indexOf(info);
    if (i < 0) return;
    myTabs.remove(i);
    myPane.removeTabAt(i);
    myListeners.forEach(l -> l.tabRemoved(info));
  }

  public void removeAllTabs() {
    for (TabInfo info : new ArrayList<>(myTabs)) removeTab(info);
  }

  public List<TabInfo> getTabs() { return List.copyOf(myTabs); }

  public int getTabCount() { return myTabs.size(); }

  public TabInfo getSelectedInfo() { return mySelected; }

  /**
   * The requestFocus flag is ignored here, while the real tabs can move focus to the selected tab.
   */
  public void select(TabInfo info, boolean requestFocus) {
    int i = myTabs.indexOf(info);
    if (i >= 0) myPane.setSelectedIndex(i);
  }

  public void addListener(TabsListener listener) { myListeners.add(listener); }

  public JComponent getComponent() { return this; }

  /** A picture of the tab's component as it is laid out. */
  public static Image getComponentImage(TabInfo info) {
    JComponent c = info.getComponent();
    BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_ARGB);
    c.paint(image.getGraphics());
    return image;
  }
}
