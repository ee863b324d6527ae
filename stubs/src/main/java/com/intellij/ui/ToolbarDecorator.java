// Stand-in for the host IDE's UI (not rebuilt): a table with add/remove buttons above it.
package com.intellij.ui;

public class ToolbarDecorator {
  private final javax.swing.JTable myTable;
  private AnActionButtonRunnable myAdd, myRemove;
  private ToolbarDecorator(javax.swing.JTable table) { myTable = table; }
  public static ToolbarDecorator createDecorator(javax.swing.JTable table) { return new ToolbarDecorator(table); }
  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) { myAdd = action; return this; }
  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) { myRemove = action; return this; }
  public ToolbarDecorator disableUpDownActions() { return this; }
  public javax.swing.JPanel createPanel() {
    javax.swing.JPanel toolbar = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    button(toolbar, "+", "add", myAdd);
    button(toolbar, "\u2212", "remove", myRemove);
    javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
    panel.add(toolbar, java.awt.BorderLayout.NORTH);
    panel.add(new javax.swing.JScrollPane(myTable), java.awt.BorderLayout.CENTER);
    return panel;
  }
  /**
   * Buttons here stay enabled whatever the selection, whereas the IDE's decorator disables remove
   * while no row is selected.
   */
  private static void button(javax.swing.JPanel toolbar, String text, String name, AnActionButtonRunnable action) {
    if (action == null) return;
    javax.swing.JButton button = new javax.swing.JButton(text);
    button.setName(name);
    button.addActionListener(e -> action.run(new AnActionButton(button)));
    toolbar.add(button);
  }
}
