// Stand-in for the host IDE's API (not rebuilt): text editors.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();
  Project getProject();
  CaretModel getCaretModel();
  JComponent getComponent();
  JComponent getContentComponent();
  boolean isViewer();
  boolean isDisposed();

  /**
   * A fresh object on each call, so settings made on it are not kept; the IDE returns the editor's
   * own.
   */
  default EditorSettings getSettings() { return new EditorSettings(); }

  /** The selection: none unless the editor keeps one. */
  default SelectionModel getSelectionModel() {
    return new SelectionModel() {
      @Override public boolean hasSelection() { return false; }
      @Override public int getSelectionStart() { return getCaretModel().getOffset(); }
      @Override public int getSelectionEnd() { return getCaretModel().getOffset(); }
    };
  }

  default EditorGutter getGutter() { return new EditorGutter() { }; }

  default com.intellij.openapi.editor.colors.EditorColorsScheme getColorsScheme() { return com.intellij.openapi.editor.colors.EditorColorsManager.getInstance().getGlobalScheme(); }

  /** The line (and column 0) at the point of the editor's content, by the line height of its font. */
  default LogicalPosition xyToLogicalPosition(java.awt.Point p) {
    java.awt.FontMetrics metrics = getContentComponent().getFontMetrics(getContentComponent().getFont());
    return new LogicalPosition(Math.max(0, p.y / Math.max(1, metrics.getHeight())), 0);
  }

  /** The logical position of a visual one (the stand-in folds and wraps nothing, so they are the same). */
  default LogicalPosition visualToLogicalPosition(VisualPosition pos) { return new LogicalPosition(pos.line, pos.column); }
}
