/*
 * Shows a debugger variable as an editor tab in a PyDataViewerPowerfulPanel, built from the frame
 * accessor and variable name that a DataViewVirtualFile carries. The constructor builds the panel
 * and its model, ties the panel's disposal to this editor, and keeps the tab title in step with
 * names the panel reports. Beyond that the editor holds no state: it never reports itself
 * modified, and it ignores saved state, property listeners and user data.
 */
package com.intellij.python.scientific.powerfuldataviewer.editor;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.python.scientific.powerfuldataviewer.PyDataViewerPowerfulPanel;
import com.jetbrains.python.debugger.containerview.PyDataViewerModel;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataViewFileEditor implements FileEditor {
  private final @NotNull Project myProject;
  private final @NotNull DataViewVirtualFile myFile;
  private final @NotNull PyDataViewerPowerfulPanel myDataViewerPanel;

  public DataViewFileEditor(@NotNull Project project, @NotNull DataViewVirtualFile file) {
    myProject = project;
    myFile = file;
    myDataViewerPanel = new PyDataViewerPowerfulPanel(new PyDataViewerModel(myProject, myFile.getAccessor()));
    // Registering the panel under this editor means that disposing the editor through the platform
    // also disposes the panel, which is why dispose below can stay empty.
    Disposer.register(this, myDataViewerPanel);
    myDataViewerPanel.apply(myFile.getVarName(), false, null);
    // When the panel reports a new name, the virtual file is renamed first, and then the file
    // editor manager refreshes how that file is presented, such as its tab title, so the new name
    // shows.
    myDataViewerPanel.addListener(name -> {
      myFile.rename(this, name);
      FileEditorManager editorManager = FileEditorManager.getInstance(myProject);
      editorManager.updateFilePresentation(myFile);
    });
  }

  public @NotNull PyDataViewerPowerfulPanel getDataViewerPanel() {
    return myDataViewerPanel;
  }


  @Override
  public @NotNull DataViewVirtualFile getFile() {
    return myFile;
  }

  @Override
  public @NotNull JComponent getComponent() {
    return myDataViewerPanel;
  }

  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    return myDataViewerPanel;
  }

  @Override
  public @NonNls @NotNull String getName() {
    return DataViewEditorProvider.EDITOR_TYPE_ID;
  }

  @Override
  public void setState(@NotNull FileEditorState state) {
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public void addPropertyChangeListener(@NotNull PropertyChangeListener listener) {
  }

  @Override
  public void removePropertyChangeListener(@NotNull PropertyChangeListener listener) {
  }

  @Override
  public void dispose() {
  }

  @Override
  public <T> @Nullable T getUserData(@NotNull Key<T> key) {
    return null;
  }

  @Override
  public <T> void putUserData(@NotNull Key<T> key, @Nullable T value) {
  }
}
