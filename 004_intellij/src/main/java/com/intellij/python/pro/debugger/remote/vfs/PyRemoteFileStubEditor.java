/*
 * A placeholder file editor for a remote debug file. Its component is a label with the remote path
 * and a button. It keeps no state, never reports changes and always counts as valid. The button
 * passes the file's remote path and path mapper to PyPathMapper.detectLocalPath.
 */
package com.intellij.python.pro.debugger.remote.vfs;

import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.jetbrains.python.debugger.remote.vfs.PyRemoteDebugVirtualFile;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;

/**
 * Shown for a file of the debugged program that has no local copy: names the remote path and offers to find the local file
 * (which adds a path mapping).
 */
public class PyRemoteFileStubEditor extends UserDataHolderBase implements com.intellij.openapi.fileEditor.FileEditor {
  private final PyRemoteDebugVirtualFile myFile;
  private final JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

  public PyRemoteFileStubEditor(Project project, PyRemoteDebugVirtualFile file) {
    myFile = file;
    myPanel.add(new JLabel("No local copy of the remote file " + file.getRemotePath()));
    JButton detect = new JButton("Find the local file…");
    detect.addActionListener(e -> {
      // For a file without a path mapper, the button does nothing.
      if (file.getPathMapper() != null) PyPathMapper.detectLocalPath(project, file.getRemotePath(), file.getPathMapper());
    });
    myPanel.add(detect);
  }

  @Override public JComponent getComponent() { return myPanel; }
  /**
   * Returning null names no component to focus when the editor opens.
   */
  @Override public JComponent getPreferredFocusedComponent() { return null; }
  @Override public String getName() { return "Remote File"; }
  /**
   * setState and the listener methods are empty: there is nothing to restore, and no property ever
   * changes.
   */
  @Override public void setState(FileEditorState state) { }
  @Override public boolean isModified() { return false; }
  @Override public boolean isValid() { return true; }
  @Override public void addPropertyChangeListener(PropertyChangeListener listener) { }
  @Override public void removePropertyChangeListener(PropertyChangeListener listener) { }
  @Override public PyRemoteDebugVirtualFile getFile() { return myFile; }
  @Override public void dispose() { }
}
