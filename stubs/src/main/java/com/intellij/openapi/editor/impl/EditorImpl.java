// Stand-in for the host IDE's API (not rebuilt): an editor of a document, shown in a text area.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.Point;
import java.awt.Rectangle;

public class EditorImpl extends UserDataHolderBase implements EditorEx {
  private final Document myDocument;
  private final Project myProject;
  private final JTextArea myArea;
  private final JScrollPane myComponent;
  private boolean myDisposed;

  public EditorImpl(Document document, Project project, boolean viewer) {
    myDocument = document;
    myProject = project;
    // The text area takes a copy of the document's text once, so later document changes are not
    // shown, unlike the platform's editor.
    myArea = new JTextArea(document.getText());
    myArea.setEditable(!viewer);
    myComponent = new JScrollPane(myArea);
  }

  @Override public Document getDocument() { return myDocument; }
  @Override public Project getProject() { return myProject; }
  @Override public JComponent getComponent() { return myComponent; }
  @Override public JComponent getContentComponent() { return myArea; }
  @Override public boolean isViewer() { return !myArea.isEditable(); }
  @Override public boolean isDisposed() { return myDisposed; }

  public void release() { myDisposed = true; }

  /**
   * The kind is always the main editor here; the platform's depends on how the editor was created.
   */
  private final com.intellij.openapi.editor.EditorKind myKind = com.intellij.openapi.editor.EditorKind.MAIN_EDITOR;

  public com.intellij.openapi.editor.EditorKind getEditorKind() { return myKind; }

  public JScrollPane getScrollPane() { return myComponent; }

  /** While suppressed, the text area does not paint itself (someone else shows it). */
  public void suppressPainting(boolean suppress) {
    myArea.setVisible(!suppress);
  }

  @Override
  public com.intellij.openapi.editor.SelectionModel getSelectionModel() {
    return new com.intellij.openapi.editor.SelectionModel() {
      @Override public boolean hasSelection() { return myArea.getSelectionStart() != myArea.getSelectionEnd(); }
      @Override public int getSelectionStart() { return myArea.getSelectionStart(); }
      @Override public int getSelectionEnd() { return myArea.getSelectionEnd(); }
      @Override public String getSelectedText() { return myArea.getSelectedText(); }
      @Override public void setSelection(int startOffset, int endOffset) { myArea.select(startOffset, endOffset); }
    };
  }

  @Override
  public CaretModel getCaretModel() {
    return new CaretModel() {
      @Override public int getOffset() { return myArea.getCaretPosition(); }
      @Override public void moveToOffset(int offset) { myArea.setCaretPosition(offset); }
    };
  }

  @Override
  public Point visualPositionToXY(VisualPosition position) {
    try {
      Rectangle r = myArea.modelToView2D(myDocument.getLineStartOffset(Math.min(position.line, myDocument.getLineCount() - 1))).getBounds();
      return new Point(r.x, r.y);
    }
    catch (Exception e) {
      return new Point(0, 0);
    }
  }
}
