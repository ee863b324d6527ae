// Stand-in for the host IDE's UI (not rebuilt): a table cell's editor: a text field with a browse button.
package com.intellij.ui;

public class CellEditorComponentWithBrowseButton<C extends javax.swing.JComponent> extends javax.swing.JPanel {
  private final C myChild;
  public CellEditorComponentWithBrowseButton(C child, java.awt.event.ActionListener browse) {
    super(new java.awt.BorderLayout());
    myChild = child;
    javax.swing.JButton button = new javax.swing.JButton("...");
    button.addActionListener(browse);
    add(child, java.awt.BorderLayout.CENTER);
    add(button, java.awt.BorderLayout.EAST);
  }
  public C getChildComponent() { return myChild; }
}
