// Stand-in for the host IDE's API (not rebuilt): a panel that shows a loading label until its content is loaded.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

public class JBLoadingPanel extends JPanel {
  private final JPanel myContentPanel;
  private final JLabel myLoadingLabel = new JLabel("Loading...", SwingConstants.CENTER);
  private boolean myLoading;

  public JBLoadingPanel(LayoutManager manager, Disposable parent) {
    super(new BorderLayout());
    myContentPanel = new JPanel(manager);
    super.addImpl(myContentPanel, BorderLayout.CENTER, -1);
  }

  public JPanel getContentPanel() { return myContentPanel; }

  public boolean isLoading() { return myLoading; }

  /**
   * A plain text label is shown here instead of the IDE's animated loading indicator.
   */
  public void startLoading() {
    myLoading = true;
    super.addImpl(myLoadingLabel, BorderLayout.NORTH, -1);
    myContentPanel.setVisible(false);
    revalidate();
  }

  public void stopLoading() {
    myLoading = false;
    super.remove(myLoadingLabel);
    myContentPanel.setVisible(true);
    revalidate();
  }

  /** Content goes into the content panel. */
  @Override
  public void add(Component comp, Object constraints) {
    myContentPanel.add(comp, constraints);
  }
}
