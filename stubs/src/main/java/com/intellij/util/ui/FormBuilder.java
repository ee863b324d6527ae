// Stand-in for the host IDE's API (not rebuilt): builds a form of labelled rows.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class FormBuilder {
  private final JPanel myPanel = new JPanel(new GridBagLayout());
  private int myRow;
  private boolean myAlignLabelOnRight;

  public static FormBuilder createFormBuilder() { return new FormBuilder(); }

  public FormBuilder setAlignLabelOnRight(boolean alignLabelOnRight) {
    myAlignLabelOnRight = alignLabelOnRight;
    return this;
  }

  public FormBuilder addLabeledComponent(String label, JComponent component) { return addLabeledComponent(new JLabel(label), component); }

  public FormBuilder addLabeledComponent(JComponent label, JComponent component) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = myRow;
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = myAlignLabelOnRight ? GridBagConstraints.EAST : GridBagConstraints.WEST;
    myPanel.add(label, c);
    c = new GridBagConstraints();
    c.gridy = myRow++;
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(2, 4, 2, 4);
    myPanel.add(component, c);
    return this;
  }

  public FormBuilder addComponent(JComponent component) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = myRow++;
    c.gridwidth = 2;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    myPanel.add(component, c);
    return this;
  }

  public JPanel getPanel() { return myPanel; }
}
