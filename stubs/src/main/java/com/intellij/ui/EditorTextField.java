// Stand-in for the host IDE's API (not rebuilt): a one-line code field (a Swing text field over a document; its editor is created on first use).
package com.intellij.ui;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.ui.components.JBTextField;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

public class EditorTextField extends JPanel implements com.intellij.ui.TextAccessor {
  private final Document myDocument;
  private final Project myProject;
  private final FileType myFileType;
  private final boolean myViewer;
  private final JBTextField myField = new JBTextField();
  private EditorEx myEditor;
  private boolean myShowPlaceholderWhenFocused;

  /**
   * oneLineMode is ignored, and the JBTextField always holds one line; the platform's field with
   * false edits several lines.
   */
  public EditorTextField(Document document, Project project, FileType fileType, boolean isViewer, boolean oneLineMode) {
    super(new BorderLayout());
    myDocument = document;
    myProject = project;
    myFileType = fileType;
    myViewer = isViewer;
    myField.setText(document.getText());
    myField.setEditable(!isViewer);
    myField.getDocument().addDocumentListener(new DocumentListener() {
      @Override public void insertUpdate(DocumentEvent e) { sync(); }
      @Override public void removeUpdate(DocumentEvent e) { sync(); }
      @Override public void changedUpdate(DocumentEvent e) { sync(); }
    });
    add(myField, BorderLayout.CENTER);
  }

  private void sync() {
    if (!myDocument.getText().equals(myField.getText())) myDocument.setText(myField.getText());
  }

  public String getText() { return myField.getText(); }

  public void setText(String text) {
    myField.setText(text == null ? "" : text);
    sync();
  }

  public @NotNull Document getDocument() { return myDocument; }

  public @NotNull JComponent getComponent() { return this; }

  public @Nullable EditorEx getEditor(boolean initialize) {
    if (myEditor == null && initialize) {
      myEditor = createEditor();
      setupBorder(myEditor);
    }
    return myEditor;
  }

  public @Nullable EditorEx getEditor() { return getEditor(true); }

  public @NotNull CaretModel getCaretModel() { return new FieldCaret(); }

  protected @NotNull EditorEx createEditor() { return new FieldEditor(); }

  protected boolean shouldHaveBorder() { return true; }

  protected void setupBorder(@NotNull EditorEx editor) { }

  public void setPlaceholder(@Nullable String text) { myField.getEmptyText().setText(text); }

  /**
   * The flag is stored but nothing reads it, unlike the platform's field, where it decides whether
   * the placeholder stays while focused.
   */
  public void setShowPlaceholderWhenFocused(boolean show) { myShowPlaceholderWhenFocused = show; }

  @Override public void setFont(Font font) {
    super.setFont(font);
    if (myField != null) myField.setFont(font);
  }

  @Override public void setBackground(Color bg) {
    super.setBackground(bg);
    if (myField != null) myField.setBackground(bg);
  }

  /** The Swing field that holds the text. */
  public @NotNull JBTextField getTextField() { return myField; }

  private final class FieldCaret implements CaretModel {
    @Override public int getOffset() { return myField.getCaretPosition(); }
    @Override public void moveToOffset(int offset) { myField.setCaretPosition(offset); }
  }

  private final class FieldEditor extends UserDataHolderBase implements EditorEx {
    @Override public Document getDocument() { return myDocument; }
    @Override public Project getProject() { return myProject; }
    @Override public CaretModel getCaretModel() { return new FieldCaret(); }
    @Override public JComponent getComponent() { return EditorTextField.this; }
    @Override public JComponent getContentComponent() { return myField; }
    @Override public boolean isViewer() { return myViewer; }
    @Override public boolean isDisposed() { return false; }
    /**
     * Only the column is used, capped at the text length, and the line is ignored; the platform's
     * editor maps both.
     */
    @Override public Point visualPositionToXY(VisualPosition position) {
      try {
        Rectangle r = myField.modelToView2D(Math.min(position.column, myField.getText().length())).getBounds();
        return new Point(r.x, r.y);
      }
      catch (Exception e) {
        return new Point(0, 0);
      }
    }
  }
}
