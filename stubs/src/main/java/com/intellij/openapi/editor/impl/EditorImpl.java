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
