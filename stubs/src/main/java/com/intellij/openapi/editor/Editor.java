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
}
