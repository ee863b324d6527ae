// Stand-in for the host IDE's UI (not rebuilt): edits a table cell that holds a local path (typed, or picked with the browse button).
package com.intellij.util.ui;

import com.intellij.ui.CellEditorComponentWithBrowseButton;

import javax.swing.JTable;
import javax.swing.JTextField;

public class LocalPathCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
  private final String myTitle;
  protected CellEditorComponentWithBrowseButton<JTextField> myComponent;

  /**
   * The project is ignored here; the IDE's editor passes it to its own file chooser.
   */
  public LocalPathCellEditor(String title, com.intellij.openapi.project.Project project) { myTitle = title; }
  public LocalPathCellEditor(com.intellij.openapi.project.Project project) { this(null, project); }

  @Override public Object getCellEditorValue() { return myComponent.getChildComponent().getText(); }

  @Override
  public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    myComponent = new CellEditorComponentWithBrowseButton<>(new JTextField(), createActionListener(table));
    myComponent.getChildComponent().setText(value == null ? "" : value.toString());
    return myComponent;
  }

  /** Picks a local folder into the field. */
  protected java.awt.event.ActionListener createActionListener(JTable table) {
    return e -> {
      // Uses Swing's JFileChooser, opened at the field's current text, instead of the IDE's file
      // chooser.
      javax.swing.JFileChooser chooser = new javax.swing.JFileChooser(myComponent.getChildComponent().getText());
      chooser.setDialogTitle(myTitle);
      chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
      if (chooser.showOpenDialog(table) == javax.swing.JFileChooser.APPROVE_OPTION) myComponent.getChildComponent().setText(chooser.getSelectedFile().getPath());
    };
  }
}
